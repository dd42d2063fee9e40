/*
 * Adapts a cursor-emitting database flow into a flow of event record lists.
 */
package app.eventstore

import app.events.EventRecord
import app.flow.DbFlow
import app.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventListFlow(
    private val upstream: DbFlow<android.database.Cursor>,
    private val converter: DatabaseHolder,
) : Flow<List<EventRecord>> {
    override suspend fun collect(collector: FlowCollector<List<EventRecord>>) {
        // Each cursor becomes one list, closed before emitting.
        upstream.collect(EventListCollector(collector, converter))
    }
}
