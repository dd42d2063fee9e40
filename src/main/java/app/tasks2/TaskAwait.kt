/*
 * Turns a Play services Task into a suspending call: a task that has already finished is answered
 * at once, otherwise the coroutine suspends until a completion listener resumes it with the
 * result, the task's exception, or cancellation.
 */
package app.tasks2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> com.google.android.gms.tasks.Task<T>.await(): T {
    // Already finished tasks are answered without suspending
    if (isComplete) {
        // Exception is checked before the cancelled flag in both paths, so a failed task always
        // rethrows its own exception.
        val e = exception
        if (e != null) {
            throw e
        }
        if (isCanceled) {
            throw CancellationException("Task $this was cancelled normally.")
        }
        return result
    }

    return suspendCancellableCoroutine { continuation ->
        val handler = OnCompleteListener<T> { task ->
            if (task.exception != null) {
                continuation.resumeWithException(task.exception!!)
            }
            else if (task.isCanceled) {
                continuation.cancel()
            }
            else {
                continuation.resume(task.result, {})
            }
        }

        // The direct executor runs the handler on the thread that completes the task, so no main
        // thread or looper is needed.
        addOnCompleteListener(com.google.common.util.concurrent.MoreExecutors.directExecutor(), handler)
    }
}
