package worker

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Executor that runs submitted work items one after another, in submission order, on one
 * background thread.
 */
class QueueWorkExecutor(private val queue: ExecutorService = Executors.newSingleThreadExecutor()) : java.util.concurrent.Executor {
    fun submit(item: Runnable): Future<*> = queue.submit(item)

    override fun execute(command: Runnable) {
        queue.execute(command)
    }
}
