/*
 * Empties defaulteventqueue, returning the count of rows deleted.
 */
package app.eventstore

import android.database.sqlite.SQLiteDatabase

object ClearEventQueue : (SQLiteDatabase) -> Int {
    override fun invoke(database: SQLiteDatabase): Int =
        database.delete("defaulteventqueue", null, null)
}
