package app.monitor

import app.events.EventData

/**
 * Reports uncaught exceptions to [listener] through a [CrashHandler] installed as the default
 * handler; the handler found before is kept in [previousHandler] and still runs afterwards.
 */
class AppCrashHook {
    var listener: ((EventData) -> Unit)? = null
    var previousHandler: Thread.UncaughtExceptionHandler? = null

    fun install() {
        val current = Thread.getDefaultUncaughtExceptionHandler()
        if (current is CrashHandler && current.monitor === this) {
            return
        }
        previousHandler = current
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this))
    }
}
