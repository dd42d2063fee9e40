/*
 * Groups three callback handlers: events are ignored, throwables are logged with their message,
 * and completion of the review flow task is logged.
 */
package app.navigation

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import events.Event
import events.EventSource
import logging.Logger2
import logging.AppLogger as LogUtil
import app.functions.Consumer2

class RateDialogListener : OnCompleteListener<Void?>, Consumer2<Throwable>, EventSource.Listener {
    override fun onValue(value: Event) {
        // intentional empty implementation
    }

    override fun accept(t: Throwable) {
        LogUtil.error("Service fetch error: " + t.message)
    }

    /**
     * Runs on any completion of the task; the task's outcome is not read here.
     */
    override fun onComplete(task: Task<Void?>) {
        Logger2.AppLoggerInstance.info("Tried showing the rate dialog successfully!")
    }
}
