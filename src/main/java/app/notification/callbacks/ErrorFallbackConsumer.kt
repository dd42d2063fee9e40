/*
 * Logs the received value as a Timber warning, then runs the failure callback.
 */
package app.notification.callbacks

import io.reactivex.rxjava3.functions.Consumer

class ErrorFallbackConsumer<T : Any>(
    private val onFailure: () -> Unit
) : Consumer<T> {
    override fun accept(e: T) {
        timber.log.Timber.w(e as Throwable)
        onFailure()
    }
}
