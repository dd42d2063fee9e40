/*
 * Emits the trackingData column of each upstream Cursor's first row as a Long, or 0 for an empty
 * Cursor, and closes every Cursor once it has been read.
 */
package app.eventstore

import android.database.Cursor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.io.use

class TrackingTimeFlow(private val upstream: Flow<Cursor>) : Flow<Long> {
  override suspend fun collect(collector: FlowCollector<Long>) {
    upstream.collect { cursor ->
      val value = cursor.use { c ->
        when {
          // A missing row gives 0, the same value that ZeroTimeFlow emits on failure.
          c.count == 0 -> 0L
          else -> {
            c.moveToNext()
            c.getLong(c.getColumnIndex("trackingData"))
          }
        }
      }
      collector.emit(value)
    }
  }
}
