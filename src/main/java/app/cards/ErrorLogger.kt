/*
 * Logs an Rx error's message through Timber, or an empty message when it is null.
 */
package app.cards

import timber.log.Timber
import io.reactivex.rxjava3.functions.Consumer

object ErrorLogger : Consumer<Throwable> {
    override fun accept(value: Throwable) {
        Timber.e(value.message ?: "")
    }
}
