package app.eventstore

import android.database.Cursor
import kotlinx.coroutines.flow.FlowCollector

/** Reads the stored launch time from the first row, or 0 when there is none. */
class LastLaunchTimeCollector(
    private val downstream: FlowCollector<Long>,
) : FlowCollector<Cursor> {
    override suspend fun emit(value: Cursor) {
        value.use {
            if (it.count == 0) {
                0L
            } else {
                // Count is non-zero here, so this lands on the first row.
                it.moveToNext()
                // getColumnIndex returns -1 for a missing column, making getLong fail.
                val index = it.getColumnIndex("trackingData")
                it.getLong(index)
            }
        }.run {
            downstream.emit(this)
        }
    }
}
