package app.di7

import timber.log.Timber
import app.exception.e
import io.reactivex.rxjava3.functions.Consumer

object CrashReportingConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Throwables of type e go to a_2.a.c. All others go to the thread's handler.
        if (throwable is e) {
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
