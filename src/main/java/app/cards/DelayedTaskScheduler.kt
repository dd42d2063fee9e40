/*
 * Runs one action repeatedly on a single background thread. Each schedule call shuts down the
 * previous executor first, so only the latest action repeats. Exceptions are caught so that a
 * failing run doesn't stop later runs.
 */
package app.cards

import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class DelayedTaskScheduler : ScheduledAction {
    private var executor: ScheduledThreadPoolExecutor? = null
    override fun schedule(initialDelayMs: Long, delayMs: Long, action: () -> Unit) {
        executor?.shutdownNow()

        executor = ScheduledThreadPoolExecutor(1)
        executor?.scheduleWithFixedDelay(ActionRunnable({
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }),  initialDelayMs, delayMs, TimeUnit.MILLISECONDS)
    }

    override fun cancel() {
        executor?.shutdownNow()
    }

}
