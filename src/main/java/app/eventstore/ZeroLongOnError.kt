package app.eventstore

import kotlinx.coroutines.flow.FlowCollector

/** Emits 0 when the upstream flow fails. */
suspend fun zeroLongOnError(
    collector: FlowCollector<Long>,
    @Suppress("UNUSED_PARAMETER") e: Throwable,
) = collector.emit(0L)
