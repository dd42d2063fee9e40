/*
 * Accepts any Throwable and discards it without logging or rethrowing.
 */
package errorhandling

import app.functions.Consumer2

object ErrorConsumer : Consumer2<Throwable> {
    override fun accept(it: Throwable) {
        // No op
    }

}
