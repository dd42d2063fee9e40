package app.coroutines.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Reports an exception no coroutine can rethrow: to the context's [CoroutineExceptionHandler] if
 * there is one, otherwise to the current thread's uncaught exception handler.
 */
object CoroutineExceptionReporter {
    @JvmStatic
    fun handle(context: CoroutineContext, exception: Throwable) {
        val handler = context[CoroutineExceptionHandler]
        if (handler != null) {
            try {
                handler.handleException(context, exception)
                return
            } catch (t: Throwable) {
                if (t !== exception) exception.addSuppressed(t)
            }
        }
        val thread = Thread.currentThread()
        thread.uncaughtExceptionHandler?.uncaughtException(thread, exception)
    }
}
