@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package flowcheck

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlin.coroutines.CoroutineContext

/**
 * Folds over the elements of an emission context and counts those that match the [collector]'s context.
 * Yields [Int.MIN_VALUE] when a non-job element differs from the collector's one, and fails when the
 * emitting job is not a child of the collecting job.
 */
class FlowInvariantCheck(@JvmField val collector: SafeCollector<*>) : (Int, CoroutineContext.Element) -> Int {

    /**
     * Called once per context element as a fold step; size is the running count of matching
     * elements.
     */
    override operator fun invoke(size: Int, element: CoroutineContext.Element): Int {
        val key = element.key
        // Null when the collector's context has no element under this key.
        val collectorElement = collector.collectContext[key]
        return if (key === Job) {
            // Invariant for child-parent composition
            findParentChecked(expected = collectorElement as Job?, actual = element as Job, size = size)
        } else {
            // Elements are compared by identity. Later matches keep adding to Int.MIN_VALUE, so
            // the result stays far below zero.
            if (element !== collectorElement) Int.MIN_VALUE else size + 1
        }
    }

    /**
     * Walks up from [actual] through scope coroutines until [expected] is reached, checks that the
     * emission comes from the collecting coroutine and returns the new size.
     */
    private fun findParentChecked(
        expected: Job?,
        actual: Job,
        size: Int
    ): Int {
        var job: Job? = actual
        while (job != null) {
            // Only ScopeCoroutine ancestors are skipped; the walk stops at the first other job, at expected,
            // or past the root.
            if (job === expected || job !is ScopeCoroutine<*>) {
                break
            }
            job = job.parent
        }

        // Throws IllegalStateException unless the walk ended on expected. With a null expected, it
        // passes only when every ancestor is a ScopeCoroutine.
        check(job === expected) {
            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                job + ", expected child of " + expected +
                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
        }

        // A missing collector element is not counted.
        return if (expected != null) size + 1 else size
    }
}
