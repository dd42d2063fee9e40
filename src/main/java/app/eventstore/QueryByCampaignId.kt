/*
 * Returns a cursor over all defaultevents rows for one campaignId; the caller must close it.
 */
package app.eventstore

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

class QueryByCampaignId(private val campaignId: String) : (SQLiteDatabase) -> Cursor {
    override fun invoke(database: SQLiteDatabase): Cursor {
        return database.rawQuery("SELECT * FROM defaultevents WHERE campaignId = ?", arrayOf(campaignId))
    }
}
