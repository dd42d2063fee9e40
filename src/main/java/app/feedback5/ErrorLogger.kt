/*
 * Logs each received value as an error with Timber; values must be Throwables.
 */
package app.feedback5

import io.reactivex.rxjava3.functions.Consumer

class ErrorLogger<T : Any> : Consumer<T> {
    override fun accept(t: T) {
        timber.log.Timber.e((t as Throwable))
    }

    companion object {
        @JvmField
        val INSTANCE = ErrorLogger<Any>()
    }
}
