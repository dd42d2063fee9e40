/*
 * Maps each upstream Cursor to a list of its id column values and emits one list per Cursor,
 * closing each Cursor once it has been read.
 */
package app.eventstore

import android.database.Cursor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.io.use

class IdListFlow(private val upstream: Flow<Cursor>) : Flow<ArrayList<String>> {
  override suspend fun collect(collector: FlowCollector<ArrayList<String>>) {
    upstream.collect { cursor ->
      val ids = cursor.use { c ->
        val list = ArrayList<String>()
        // A Cursor with zero rows still emits a list, which is empty.
        if (c.count != 0) {
          while (c.moveToNext()) {
            list.add(c.getString(c.getColumnIndex("id")))
          }
        }
        list
      }
      collector.emit(ids)
    }
  }
}
