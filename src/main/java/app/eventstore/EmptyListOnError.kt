package app.eventstore

import app.events.EventRecord
import kotlinx.coroutines.flow.FlowCollector

/** Emits an empty list when the upstream flow fails. */
suspend fun emptyListOnError(
    collector: FlowCollector<List<EventRecord>>,
    @Suppress("UNUSED_PARAMETER") e: Throwable,
) = collector.emit(emptyList())
