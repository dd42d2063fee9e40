package di

import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

/**
 * Logs errors that no subscriber could receive (for example a network failure arriving after the
 * screen was closed) instead of letting them crash the app.
 */
enum class DefaultGlobalHandler : Consumer<Throwable> {
    INSTANCE;

    override fun accept(error: Throwable) {
        val cause = if (error is UndeliverableException && error.cause != null) error.cause!! else error
        Timber.w(cause, "Undeliverable error")
    }
}
