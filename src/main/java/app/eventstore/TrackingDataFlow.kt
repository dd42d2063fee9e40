/*
 * Emits the trackingData string from the first row of each upstream Cursor, or null for an empty
 * Cursor, and closes every Cursor once it has been read.
 */
package app.eventstore

import android.database.Cursor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.io.use

class TrackingDataFlow(private val upstream: Flow<Cursor>) : Flow<String?> {
  override suspend fun collect(collector: FlowCollector<String?>) {
    upstream.collect { cursor ->
      val value = cursor.use { c ->
        when {
          c.count == 0 -> null
          else -> {
            // moveToNext moves from before the start onto the first row, and any further rows are
            // ignored.
            c.moveToNext()
            c.getString(c.getColumnIndex("trackingData"))
          }
        }
      }
      collector.emit(value)
    }
  }
}
