/*
 * Cancellation exception bound to a job, with value equality over message, job and cause and no
 * stack trace. The job field is transient, so Java serialization leaves it out.
 */
package app.coroutines.internal

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job as Job2

internal class JobCancellationException(
    message: String,
    cause: Throwable?,

    @Transient @JvmField val job: Job2
) : CancellationException(message) {
    init {
        // CancellationException only takes a message, so the cause is attached afterwards, and
        // only when one was given.
        if (cause != null) initCause(cause)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return other is JobCancellationException
                && other.message == message
                && other.job == job
                && other.cause == cause
    }

    override fun hashCode(): Int {
        // The message is never null here because the constructor requires a String.
        var result = message!!.hashCode()
        result = 31 * result + job.hashCode()
        result = 31 * result + (cause?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "${super.toString()}; job=$job"

    // No stack trace is captured for this exception
    override fun fillInStackTrace(): Throwable {
        // Throwable would otherwise walk the current stack; leaving it empty keeps construction
        // cheap.
        stackTrace = emptyArray()
        return this
    }

}
