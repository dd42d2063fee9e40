/*
 * Sends an APP_CRASH event to the hook's listener when an uncaught exception reaches this handler.
 * It then passes the thread and throwable on to the hook's previous handler, if one is set.
 */
package app.monitor

import app.events.EventData
import app.events.SystemEventType
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

class CrashHandler(val monitor: AppCrashHook) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // Blocks the crashing thread while the crash event is reported, then waits 500 ms.
        runBlocking {
            monitor.listener?.let {
                val event = EventData()
                event.add(SystemEventType.APP_CRASH, "systemEvent")
                it.invoke(event)
            }
            delay(500)
        }
        monitor.previousHandler?.uncaughtException(thread, throwable)
    }
}
