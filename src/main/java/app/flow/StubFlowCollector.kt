@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.flow

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector

class StubFlowCollector<T> : FlowCollector<T> {

    /**
     * Every emitted value fails at once with NullPointerException, so no value is ever delivered.
     */
    override suspend fun emit(value: T) {
        throw NullPointerException()
    }

    // Wraps the current context and then always fails; the wrapper is released either way.
    suspend fun collectBody() {
        val safeCollector = kotlinx.coroutines.flow.internal.SafeCollector<T>(this, coroutineContext)
        try {
            throw NullPointerException()
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

}
