package callbacks

import uc.d_2

/**
 * Drops every error, so a failure reaching this consumer is never reported.
 */
object ThrowableConsumer : d_2<Throwable> {
    override fun accept(unit: Throwable) {
        // ignore
    }
}
