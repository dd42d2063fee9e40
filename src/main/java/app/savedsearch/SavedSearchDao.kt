/*
 * Stores saved journey searches in the saved_search table, each pointing at two saved_location
 * rows that SavedLocationDao manages. A null endpoint in FromToSavedLocationEntity stands for the
 * current location. findSearchId picks one of three prebuilt queries by which end is null, and
 * toEntity leaves an endpoint null when its stored row has the CURRENT_LOCATION type.
 * getOrInsertLocationId reuses a location row before inserting one, and updateDisplayOrder
 * renumbers rows inside one transaction. The SQL text lives in companion constants formatted once
 * with Locale.US, so the digits do not depend on the device locale.
 */
package app.savedsearch

import android.content.ContentValues
import app.database3.OpalTravelDbHelper
import app.location.FromToSavedLocationEntity
import app.location.LocationType
import app.location.SaveLocationEntity
import app.location.SavedLocationDao
import java.util.Locale
import javax.inject.Inject
import net.sqlcipher.database.SQLiteConstraintException
import net.sqlcipher.database.SQLiteDatabase

class SavedSearchDao @Inject constructor(
    private val dbHelper: OpalTravelDbHelper,
    private val saveLocationDatabaseHelper: SavedLocationDao
) {

    /** The helper that opens the database, as the saved-trip repository reaches it. */
    val databaseProvider: OpalTravelDbHelper
        get() = dbHelper

    /**
     * Synchronized on this DAO. A constraint violation leaves the row in place, and the caller is
     * not told whether anything was deleted.
     */
    @Synchronized
    fun deleteLocation(db: SQLiteDatabase, locationId: Long) {
        try {
            db.delete(
                "saved_location",
                "saved_location_id=?",
                arrayOf(locationId.toString())
            )
        } catch (_: SQLiteConstraintException) {
            // Don't delete - it is there to be used
        }
    }

    fun findSearchId(searchEntity: FromToSavedLocationEntity): Long {

        val fromLoc = searchEntity.fromLocation
        val toLoc = searchEntity.toLocation

        val db = dbHelper.openReadable()
        // Only the between-locations query also matches transport modes and search type. The
        // current-location queries match the other end's stateless id plus the CURRENT_LOCATION
        // type on the null end.
        val cursor =
                if (fromLoc == null && toLoc != null) {
                    db.rawQuery(searchFromCurrentLocationQuery, arrayOf(toLoc.statelessId))
                } else if (fromLoc != null && toLoc == null) {
                    db.rawQuery(searchToCurrentLocationQuery, arrayOf(fromLoc.statelessId))
                } else if (fromLoc != null && toLoc != null) {
                    db.rawQuery(searchBetweenLocationsQuery,
                            arrayOf(
                                    fromLoc.statelessId,
                                    toLoc.statelessId,
                                    searchEntity.transportModesText(),
                                    searchEntity.searchTypeValue().toString()
                            )
                    )
                } else {
                    throw IllegalStateException("Both origin and destination are 'current location'")
                }

        // The first row's id is returned, with the cursor closed through use; no row gives -1.
        cursor.use { cursor ->
            while (cursor.moveToNext())
                return cursor.getLong(0)
        }
        return -1
    }

    fun getOrInsertLocationId(
        db: SQLiteDatabase,
        location: SaveLocationEntity
    ): Long {
        val statelessId = location.statelessId ?: ""
        val type = SaveLocationEntity.SavedLocationType.SEARCH_LOCATION
        // The lookup is by stateless id and the SEARCH_LOCATION type through SavedLocationDao,
        // while any insert is handed the caller's db.
        val existingLocation = with(saveLocationDatabaseHelper) {
            findLocation(findLocationId(statelessId, type))
        }
        val existingId = existingLocation?.id

        return when {
            existingId != null -> existingId
            else -> saveLocationDatabaseHelper.insertLocation(db, location, type)
        }
    }

    fun toEntity(savedSearch: SaveSearchDatabaseEntity): FromToSavedLocationEntity {

        val locationDao = saveLocationDatabaseHelper

        val fromLoc = locationDao.findLocation(savedSearch.fromLocationId)
        val toLoc = locationDao.findLocation(savedSearch.toLocationId)
        // A search without an id yields an entity with id 0.
        val fromToSavedLocation = FromToSavedLocationEntity(savedSearch.id ?: 0)

        // Current-location endpoints stay null, the same convention findSearchId reads, so a round
        // trip keeps the same query choice.
        if (fromLoc != null && fromLoc.typeEntity != LocationType.CURRENT_LOCATION)
            fromToSavedLocation.fromLocation = fromLoc

        if (toLoc != null && toLoc.typeEntity != LocationType.CURRENT_LOCATION)
            fromToSavedLocation.toLocation = toLoc

        fromToSavedLocation.setTransportModes(savedSearch.searchModes)
        fromToSavedLocation.setLineNumbers(savedSearch.lineNumbers)
        fromToSavedLocation.divaId = savedSearch.divaId
        fromToSavedLocation.lineDescription = savedSearch.lineDescription
        fromToSavedLocation.colour = savedSearch.colour
        fromToSavedLocation.searchType = savedSearch.searchType

        return fromToSavedLocation
    }

    fun findSearchById(searchId: Long): SaveSearchDatabaseEntity? {
        val cursor = dbHelper.openReadable().query(
            "saved_search",
            null,
            "saved_search_id=?",
            arrayOf(searchId.toString()),
            null,
            null,
            null
        )

        // Only the first matching row is read into the entity; no match gives null.
        cursor.use { cursor ->
            while (cursor.moveToNext()) {
                return SaveSearchDatabaseEntity(0).apply { readFromCursor(cursor) }
            }
        }
        return null
    }

    /**
     * Inserts the search at newDisplayOrder by first moving every row at or above it up one.
     * Example: with A=0, B=1, C=2, moving C to 1 shifts B to 2 and C to 3, then sets C to 1,
     * giving A, C, B as 0, 1, 2.
     */
    @Synchronized
    fun updateDisplayOrder(id: Long, newDisplayOrder: Long) {

        val helper = dbHelper

        val db = helper.openWritable()

        db.beginTransaction()
        try {
            db.execSQL(shiftDisplayOrderQuery, arrayOf(newDisplayOrder))

            val values = ContentValues().apply {
                put("display_order", newDisplayOrder)
            }

            val result = db.update(
                "saved_search",
                values,
                "saved_search_id=?",
                arrayOf(id.toString())
            )

            // Any count other than one row throws before success is marked, so endTransaction
            // rolls back the shift as well.
            if (result == 1)
                db.setTransactionSuccessful()
            else
                throw RuntimeException("Updating search's display order failed!")
        } finally {
            db.endTransaction()
        }
    }

    companion object {

        /**
         * Yields one past the highest display_order, or 0 on an empty table, since MAX is then
         * NULL; a max of 4 gives 5.
         */
        @JvmField
        val nextDisplayOrderQuery = String.format(
            Locale.US,
            "SELECT COALESCE(MAX(%s)+1,0) FROM %s",
            "display_order",
            "saved_search"
        )

        /**
         * The bound argument is the row limit; results come in ascending display order.
         */
        @JvmField
        val listSearchesQuery = String.format(
            Locale.US,
            "SELECT * FROM %s ORDER BY %s LIMIT ?",
            "saved_search",
            "display_order"
        )

        @JvmField
        val shiftDisplayOrderQuery = String.format(
            Locale.US,
            "UPDATE %s SET %s=%s+1 WHERE %s>=?",
            "saved_search",
            "display_order",
            "display_order",
            "display_order"
        )

        /**
         * The bound arguments, in order, are origin stateless id, destination stateless id,
         * transport modes text and search type; findSearchId passes them in that order.
         */
        @JvmField
        val searchBetweenLocationsQuery = String.format(
            Locale.US,
            "SELECT %s FROM %s AS search " +
                    "INNER JOIN %s AS loc_frm ON search.%s=loc_frm.%s " +
                    "INNER JOIN %s AS loc_to ON search.%s=loc_to.%s " +
                    "WHERE loc_frm.%s=? AND loc_to.%s=? " +
                    "AND search.%s=? AND search.%s=?",

            "saved_search_id",
            "saved_search",
            "saved_location",
            "from_location_id",
            "saved_location_id",
            "saved_location",
            "to_location_id",
            "saved_location_id",
            "stateless_id",
            "stateless_id",
            "saved_search_modes",
            "search_type"
        )

        /**
         * Only the origin stateless id is bound; the CURRENT_LOCATION type value is written into
         * the SQL by %d.
         */
        @JvmField
        val searchToCurrentLocationQuery = String.format(
            Locale.US,
            "SELECT %s FROM %s AS search " +
                    "INNER JOIN %s AS loc_frm ON search.%s=loc_frm.%s " +
                    "INNER JOIN %s AS loc_to ON search.%s=loc_to.%s " +
                    "WHERE loc_frm.%s=? AND loc_to.%s=%d",

            "saved_search_id",
            "saved_search",
            "saved_location",
            "from_location_id",
            "saved_location_id",
            "saved_location",
            "to_location_id",
            "saved_location_id",
            "stateless_id",
            "type",
            LocationType.CURRENT_LOCATION.value
        )

        /**
         * Mirrors the previous query with the ends swapped, so its single bound argument is the
         * destination stateless id.
         */
        @JvmField
        val searchFromCurrentLocationQuery = String.format(
            Locale.US,
            "SELECT %s FROM %s search " +
                    "INNER JOIN %s loc_frm ON search.%s=loc_frm.%s " +
                    "INNER JOIN %s loc_to ON search.%s=loc_to.%s " +
                    "WHERE loc_to.%s=? AND loc_frm.%s=%d",

            "saved_search_id",
            "saved_search",
            "saved_location",
            "from_location_id",
            "saved_location_id",
            "saved_location",
            "to_location_id",
            "saved_location_id",
            "stateless_id",
            "type",
            LocationType.CURRENT_LOCATION.value
        )
    }
}
