package app.di7

import Rd.a_2
import app.exception.e
import uc.d_2

object CrashReportingConsumer : d_2<Throwable> {
    override fun accept(throwable: Throwable) {
        // Throwables of type e go to a_2.a.c. All others go to the thread's handler.
        if (throwable is e) {
            a_2.a.c(throwable)
        } else {
            val t = Thread.currentThread()
            val uncaughtExceptionHandler = t.uncaughtExceptionHandler
            // If the current thread has no uncaught exception handler, the throwable is dropped
            // silently.
            uncaughtExceptionHandler?.uncaughtException(t, throwable)
        }
    }
}
