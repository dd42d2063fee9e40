package app.flow

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes values on while [transform] accepts them; after the first rejected value it sets
 * [isInterrupted] and drops everything that follows.
 */
class TransformCollector<T, R>(
    val isInterrupted: Ref.BooleanRef,
    val downstream: FlowCollector<R>,
    val transform: suspend (value: T) -> Boolean
) : FlowCollector<T> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        if (isInterrupted.element) {
            return
        }
        if (transform(value)) {
            downstream.emit(value as R)
        } else {
            isInterrupted.element = true
        }
    }
}
