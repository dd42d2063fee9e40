/*
 * Adapts a cursor-emitting database flow into a flow of event lists sorted by campaignId.
 */
package app.eventstore

import app.events.EventRecord
import app.flow.DbFlow
import app.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SortedEventListFlow(
    private val upstream: DbFlow<android.database.Cursor>,
    private val converter: DatabaseHolder,
) : Flow<List<EventRecord>> {
    override suspend fun collect(collector: FlowCollector<List<EventRecord>>) {
        // Every upstream cursor yields one sorted list.
        upstream.collect(SortedEventListCollector(collector, converter))
    }
}
