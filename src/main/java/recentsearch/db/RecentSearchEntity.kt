/*
 * Holds one recent_search row in memory and maps it both ways. populateFromCursor fills the fields
 * from a cursor positioned on a row, and toContentValues writes them into a ContentValues for
 * storing. Column names in both methods must match those used by RecentSearchSql and
 * RecentSearchDao. fromLocationId and toLocationId hold saved_location_id values.
 */
package recentsearch.db

import android.content.ContentValues
import androidx.compose.runtime.internal.StabilityInferred
import net.sqlcipher.Cursor

@StabilityInferred(parameters = 0)
data class RecentSearchEntity(
    var recentSearchId: Long? = null,
    var createdAt: Long = 0,
    var updatedAt: Long = 0,
    var fromLocationId: Long = 0,
    var toLocationId: Long = 0,
    var searchModes: String = "", // text representation
    var lineNumbers: String = "",
    var divaId: String? = null,
    var lineDescription: String? = null,
    var searchType: Int = 0,
    var colour: String? = null,
) {
    /**
     * The cursor must already sit on a row and include all eleven columns read here, as a SELECT *
     * on recent_search does.
     */
    fun populateFromCursor(c: Cursor) {
        recentSearchId = c.getLong(c.getColumnIndex("recent_search_id"))
        createdAt = c.getLong(c.getColumnIndex("created"))
        updatedAt = c.getLong(c.getColumnIndex("updated"))
        fromLocationId = c.getLong(c.getColumnIndex("from_location_id"))
        toLocationId = c.getLong(c.getColumnIndex("to_location_id"))
        // saved_search_modes is the column that fromToQuery compares with the transport modes
        // text.
        searchModes = c.getString(c.getColumnIndex("saved_search_modes"))
        lineNumbers = c.getString(c.getColumnIndex("line_numbers"))
        divaId = c.getString(c.getColumnIndex("diva_id"))
        lineDescription = c.getString(c.getColumnIndex("line_description"))
        colour = c.getString(c.getColumnIndex("colour"))
        searchType = c.getInt(c.getColumnIndex("search_type"))
    }

    /**
     * Adds to the caller's ContentValues instead of creating new ones. Nullable strings are put as
     * null, and createdAt and updatedAt are written exactly as they are.
     */
    fun toContentValues(values: ContentValues) {
        recentSearchId?.let {
            values.put("recent_search_id", it)
        }
        values.put("created", createdAt)
        values.put("updated", updatedAt)
        values.put("from_location_id", fromLocationId)
        values.put("to_location_id", toLocationId)
        values.put("saved_search_modes", searchModes)
        values.put("line_numbers", lineNumbers)
        values.put("diva_id", divaId)
        values.put("line_description", lineDescription)
        values.put("colour", colour)
        values.put("search_type", searchType)
    }

    override fun toString(): String = "RecentSearchDatabaseEntity(id=$recentSearchId, " +
        "createdAt=$createdAt, updatedAt=$updatedAt, " +
        "fromLocation=$fromLocationId, toLocation=$toLocationId, " +
        "searchModes=$searchModes, lineNumbers=$lineNumbers,"+
        " divaId=$divaId, lineDescription=$lineDescription, "+
        "searchType=$searchType, colour=$colour)"
}
