package app.eventstore

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation

@Instrumented
class TrackingDataQuery(private val key: String) : Function1<SQLiteDatabase, Cursor> {
  /**
   * Each call runs a new query for the key given at construction; the caller must close the
   * returned cursor.
   */
  override operator fun invoke(database: SQLiteDatabase): Cursor {
    // The key is bound as an argument instead of being concatenated into the SQL.
    val sqlStr = "SELECT * FROM defaulteventtracking WHERE id = ?"
    // rawQuery binds array entries to the ? marks in order.
    val args = arrayOf(key)
    return when (database !is SQLiteDatabase) {
      true -> database.rawQuery(sqlStr, args)
      else -> SQLiteInstrumentation.rawQuery(database, sqlStr, args)
    }
  }
}
