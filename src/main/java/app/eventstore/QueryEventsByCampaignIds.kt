/*
 * Selects defaultevents rows whose campaignId appears in the given list of ids.
 */
package app.eventstore

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

class QueryEventsByCampaignIds(
    private val campaignIds: List<String>,
) : (SQLiteDatabase) -> Cursor {
    /**
     * Ids are inlined as literals, not bound: [a, o'b] yields IN ('a','o''b').
     */
    override fun invoke(database: SQLiteDatabase): Cursor =
        database.rawQuery(
            "SELECT * FROM defaultevents WHERE campaignId IN (${
                campaignIds.joinToString(
                    separator = ",",
                    transform = QuoteCampaignId
                )
            })",
            null
        )
}
