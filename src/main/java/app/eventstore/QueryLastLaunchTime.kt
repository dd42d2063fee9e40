/*
 * Returns a cursor over defaulteventtracking rows with id lastLaunchTime; LastLaunchTimeCollector
 * reads their trackingData column.
 */
package app.eventstore

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

object QueryLastLaunchTime : (SQLiteDatabase) -> Cursor {
    override fun invoke(database: SQLiteDatabase): Cursor =
        database.rawQuery(
            "SELECT * FROM defaulteventtracking WHERE id = 'lastLaunchTime'",
            null
        )
}
