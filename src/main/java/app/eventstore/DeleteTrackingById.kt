/*
 * Removes defaulteventtracking rows whose id equals the given tracking id, passed as a bound
 * argument.
 */
package app.eventstore

import android.database.sqlite.SQLiteDatabase

class DeleteTrackingById(
    private val trackingId: String,
) : (SQLiteDatabase) -> Unit {
    override fun invoke(database: SQLiteDatabase) = database.execSQL(
        "DELETE FROM defaulteventtracking WHERE id = ?",
        arrayOf<Any?>(trackingId)
    )
}
