package worker

import app.galretor.ServiceDetailsPostLayoutRunnable
import java.util.concurrent.Executor

/**
 * Runs a task on its executor when asked: a PendingRun (posted, e.g. to a view) hands a fresh
 * WorkItem of the task to the executor once it runs.
 */
class WorkScheduler(val executor: Executor, private val task: Runnable) {

    inner class WorkItem : Runnable {
        override fun run() {
            task.run()
        }
    }

    inner class PendingRun : Runnable {
        @Suppress("PropertyName")
        val `this$0`: WorkScheduler get() = this@WorkScheduler

        override fun run() {
            ServiceDetailsPostLayoutRunnable(this, 1).run()
        }
    }
}
