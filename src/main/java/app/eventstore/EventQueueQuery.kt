/*
 * Opens a Cursor over every row and column of the defaulteventqueue table, leaving it open for the
 * caller to read and close.
 */
package app.eventstore

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation

@Instrumented
object EventQueueQuery : Function1<SQLiteDatabase, Cursor> {
  override operator fun invoke(database: SQLiteDatabase): Cursor = if (database !is SQLiteDatabase) {
    database.rawQuery("SELECT * FROM defaulteventqueue", null)
  } else {
    // No selection arguments are passed because the SQL has no placeholders.
    SQLiteInstrumentation.rawQuery(database, "SELECT * FROM defaulteventqueue", null)
  }
}
