package app.di7

import timber.log.Timber
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.functions.Consumer

object CrashReportingConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Errors RxJava could not deliver are only logged. All others go to the thread's handler.
        if (throwable is UndeliverableException) {
            Timber.e(throwable)
        } else {
            val t = Thread.currentThread()
            val uncaughtExceptionHandler = t.uncaughtExceptionHandler
            // If the current thread has no uncaught exception handler, the throwable is dropped
            // silently.
            uncaughtExceptionHandler?.uncaughtException(t, throwable)
        }
    }
}
