package app.coroutines.internal

import kotlinx.coroutines.CompletableDeferred

/**
 * A job completed from outside with a value; until then it is [active] (or new, when created
 * inactive) and [completeWith] finishes it.
 */
class CompletableJob<T>(active: Boolean) {
    private val deferred = CompletableDeferred<T>()

    init {
        if (active) deferred.start()
    }

    val isCompleted: Boolean get() = deferred.isCompleted

    /** Completes the job with [value]; false when it had already completed. */
    fun completeWith(value: T): Boolean = deferred.complete(value)

    /** Waits for the value. */
    suspend fun await(): T = deferred.await()
}
