/*
 * Turns each cursor into event records ordered by campaignId and emits them as one list.
 */
package app.eventstore

import android.database.Cursor
import app.events.EventRecord
import kotlinx.coroutines.flow.FlowCollector

/** Like [EventListCollector], but sorts the records before emitting them. */
class SortedEventListCollector(
    private val downstream: FlowCollector<List<EventRecord>>,
    private val converter: DatabaseHolder,
) : FlowCollector<Cursor> {
    override suspend fun emit(value: Cursor) {
        // sortedWith is stable, so records sharing a campaignId keep their cursor row order.
        buildList {
            // use closes the cursor even if readEvent throws.
            value.use {
                if (it.count != 0) {
                    while (it.moveToNext()) {
                        converter.readEvent(it).run(::add)
                    }
                }
            }
        }.sortedWith(
            compareBy(EventRecord::campaignId)
        ).run {
            downstream.emit(this)
        }
    }
}
