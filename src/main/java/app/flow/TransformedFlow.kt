/*
 * When collected, this flow collects its upstream through a TransformCollector, handing it the
 * downstream collector, the transform and an interruption flag.
 */
package app.flow

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransformedFlow<T, R>(
    val upstream: Flow<T>,
    val transform: suspend (value: T) -> Boolean
) : Flow<R> {

    override suspend fun collect(collector: FlowCollector<R>) {
        // A fresh flag for each collect call keeps separate collections from sharing interruption
        // state.
        val isInterrupted: Ref.BooleanRef = Ref.BooleanRef()
        val transformCollector: TransformCollector<T, R> = TransformCollector<T, R>(
            isInterrupted,
            collector,
            transform
        )
        upstream.collect(transformCollector)
    }
}
