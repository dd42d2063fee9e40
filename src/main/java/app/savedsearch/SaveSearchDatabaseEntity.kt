/*
 * Holds one saved-search row and maps it to and from database columns. readFromCursor fills every
 * field from the cursor's current row by column name, and writeToValues puts the fields back under
 * the same names, so both methods must change together when a column is added. fromLocationId and
 * toLocationId read and write fromLocation and toLocation, so either name changes the same stored
 * value.
 */
package app.savedsearch

import android.content.ContentValues
import net.sqlcipher.Cursor

data class SaveSearchDatabaseEntity(
    var id: Long? = null,
    var createdAt: Long = 0,
    var displayOrder: Long = 0,
    var fromLocation: Long = 0,
    var toLocation: Long = 0,
    var searchModes: String = "",
    var lineNumbers: String = "",
    var divaId: String? = null,
    var lineDescription: String? = null,
    var colour: String? = null,
    var searchType: Int = 0
) {
    /** Row id of the saved_location the search starts at; the same value as fromLocation. */
    var fromLocationId: Long
        get() = fromLocation
        set(value) {
            fromLocation = value
        }

    /** Row id of the saved_location the search ends at; the same value as toLocation. */
    var toLocationId: Long
        get() = toLocation
        set(value) {
            toLocation = value
        }

    /**
     * Reads only the row the cursor is positioned on; the caller moves the cursor. Each column
     * index is looked up by name on every call.
     */
    fun readFromCursor(cursor: Cursor) {
        id = cursor.getLong(cursor.getColumnIndex("saved_search_id"))
        createdAt = cursor.getLong(cursor.getColumnIndex("created"))
        displayOrder = cursor.getLong(cursor.getColumnIndex("display_order"))
        fromLocation = cursor.getLong(cursor.getColumnIndex("from_location_id"))
        toLocation = cursor.getLong(cursor.getColumnIndex("to_location_id"))
        searchModes = cursor.getString(cursor.getColumnIndex("saved_search_modes"))
        lineNumbers = cursor.getString(cursor.getColumnIndex("line_numbers"))
        divaId = cursor.getString(cursor.getColumnIndex("diva_id"))
        lineDescription = cursor.getString(cursor.getColumnIndex("line_description"))
        colour = cursor.getString(cursor.getColumnIndex("colour"))
        searchType = cursor.getInt(cursor.getColumnIndex("search_type"))
    }

    fun writeToValues(values: ContentValues) {
        // saved_search_id is put only when id is set, so an entity with a null id leaves that
        // column out of the values.
        id?.also {
            values.put("saved_search_id", it)
        }
        values.put("created", createdAt)
        values.put("display_order", displayOrder)
        values.put("from_location_id", fromLocation)
        values.put("to_location_id", toLocation)
        values.put("saved_search_modes", searchModes)
        values.put("line_numbers", lineNumbers)
        // divaId, lineDescription and colour may be null and are then put as null values.
        values.put("diva_id", divaId)
        values.put("line_description", lineDescription)
        values.put("colour", colour)
        values.put("search_type", searchType)
    }
}
