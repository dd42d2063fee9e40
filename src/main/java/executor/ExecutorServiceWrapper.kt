package executor

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs a batch of tasks on an ExecutorService and waits for all of them. A task that throws does
 * not stop the others: its result is left out and the batch is marked as not fully successful.
 */
class ExecutorServiceWrapper(private val executorService: ExecutorService) {

    constructor() : this(Executors.newCachedThreadPool())

    fun <T> executeAll(tasks: List<Callable<T>>): Results<T> {
        val futures = tasks.map { executorService.submit(it) }
        val responses = ArrayList<T>()
        var success = true
        for (future in futures) {
            try {
                responses.add(future.get())
            } catch (e: Exception) {
                success = false
            }
        }
        return Results(responses, success)
    }

    fun <T> runAll(tasks: List<Callable<T>>): Results<T> = executeAll(tasks)

    /** The values of the tasks that completed, in task order, and whether every task completed. */
    class Results<T>(val responses: List<T>, val success: Boolean) {
        val results: List<T>
            get() = responses
        val succeeded: Boolean
            get() = success
    }
}
