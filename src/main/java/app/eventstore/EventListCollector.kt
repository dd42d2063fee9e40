package app.eventstore

import android.database.Cursor
import app.events.EventRecord
import kotlinx.coroutines.flow.FlowCollector

/** Reads every row of the cursor into an event record, closes it and emits the list. */
class EventListCollector(
    private val downstream: FlowCollector<List<EventRecord>>,
    private val converter: DatabaseHolder,
) : FlowCollector<Cursor> {
    override suspend fun emit(value: Cursor) {
        buildList {
            // The cursor is closed before the list is emitted, and also when reading a row throws.
            value.use {
                // A zero-count cursor yields an empty list.
                if (it.count != 0) {
                    while (it.moveToNext()) {
                        converter.readEvent(it).run(::add)
                    }
                }
            }
        }.run {
            downstream.emit(this)
        }
    }
}
