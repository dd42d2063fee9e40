/*
 * Returns a cursor over all rows and columns of defaultevents, with no ORDER BY.
 */
package app.eventstore

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

object QueryAllEvents : (SQLiteDatabase) -> Cursor {
    override fun invoke(database: SQLiteDatabase): Cursor =
        database.rawQuery("SELECT * FROM defaultevents", null)
}
