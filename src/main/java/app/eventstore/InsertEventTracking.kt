/*
 * Writes one defaulteventtracking row keyed by id, replacing any earlier row with that id; a null
 * trackingData is stored as the text null.
 */
package app.eventstore

import android.database.sqlite.SQLiteDatabase

class InsertEventTracking(private val id: String, private val erasable: Boolean, private val trackingData: Any?) : (SQLiteDatabase) -> Int {
    override fun invoke(database: SQLiteDatabase): Int {
        return database.run {
            // All values are stored as their text form
            execSQL("INSERT OR REPLACE INTO defaulteventtracking (id, trackingData, erasable) VALUES (?, ?, ?)",
                    arrayOf<Any>(id, trackingData.toString(), erasable.toString()))
            // Fixed count, since execSQL returns nothing to check.
            1
        }
    }
}
