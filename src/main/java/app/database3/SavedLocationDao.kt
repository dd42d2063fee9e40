/*
 * Reads single saved_location rows through OpalTravelDbHelper and holds SQL text for saved
 * locations, saved searches and geofences. Each read method opens a readable database, runs a
 * parameterised query and closes the cursor with use before returning. The companion builds each
 * statement string once, when first touched, from the top-level functions below. Those functions
 * fill fixed table and column names in with String.format under Locale.US and leave ? placeholders
 * for values bound later.
 */
package app.database3

import app.location.LocationType
import app.location.SaveLocationEntity
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import androidx.annotation.WorkerThread

/**
 * Every method opens the database and queries it, which is why the class is marked for worker
 * threads.
 */
@Singleton
@WorkerThread
class SavedLocationDao @Inject constructor(val dbHelper: OpalTravelDbHelper) {


    /**
     * The argument is compared with stateless_id, not location_id, and only rows of type
     * SEARCH_LOCATION count. Returns the first matching row's id, or -1 when none match.
     */
    fun findSavedLocationId(locationId: String): Long {
        val db = dbHelper.openReadable()
        val cursor = db.query(
            "saved_location",
            arrayOf("saved_location_id"),
            "stateless_id=? AND saved_location_type=?",
            arrayOf(locationId, SaveLocationEntity.SavedLocationType.SEARCH_LOCATION.value),
            null,
            null,
            null
        )
        cursor.use {
            return if (it.moveToNext()) {
                it.getLong(0)
            } else {
                -1
            }
        }
    }

    /**
     * Returns null when no row has the id; otherwise a new entity is filled from the row by
     * fromCursor. use closes the cursor on both returns.
     */
    internal fun loadLocation(savedLocationId: Long): SaveLocationEntity? {
        val db = dbHelper.openReadable()
        val cursor = db.query(
            "saved_location",
            null,
            "saved_location_id=?",
            arrayOf(savedLocationId.toString()),
            null,
            null,
            null
        )
        cursor.use {
            if (it.moveToNext()) {
                val result = SaveLocationEntity()
                result.fromCursor(it)
                return result
            }
            return null
        }
    }

    companion object {

        /**
         * Despite its name, this yields saved_search_id for searches whose from and to locations
         * have the two bound stateless_id values, in that order.
         */
        private val findSavedLocationIdQuery = findSavedLocationIdQuery()
        /**
         * The bound value is the origin's stateless_id. The destination must have the
         * current-location type, whose number is written into the SQL with %d.
         */
        private val currentLocationInSavedSearchesQuery = getCurrentLocationInSavedSearchesQuery()
        val shiftDisplayOrderQuery = shiftDisplayOrderQuery()
        private val shiftSavedSearchDisplayOrderQuery = shiftSavedSearchDisplayOrderQuery()
        /**
         * The mirror of the query above: the bound stateless_id is the destination, and the origin
         * must be the current location.
         */
        private val currentLocationAsToInSavedSearchesQuery = getCurrentLocationAsToInSavedSearchesQuery()
        /**
         * Saved locations of type SEARCH_LOCATION in display_order, up to a bound count. The type
         * value is quoted into the SQL text.
         */
        private val usualPlacesQuery = usualPlacesQuery()
        /**
         * Every saved_geofence row, with no parameters.
         */
        private val geoFenceQuery = geoFenceQuery()
        val savedSearchesQuery = savedSearchesQuery()
        /**
         * Both next-id statements yield the next display_order value, not a row id.
         */
        private val nextSavedLocationIdQuery = getNextSavedLocationIdQuery()
        private val nextSavedSearchIdQuery = getNextSavedSearchIdQuery()

    }
}

/**
 * Bound with a display order n, this moves every saved location at n or later down by one to free
 * slot n. Orders 0, 1, 2 with n = 1 become 0, 2, 3.
 */
internal fun shiftDisplayOrderQuery() = String.format(
        Locale.US,
        "UPDATE %s SET %s=%s+1 WHERE %s>=?",
        "saved_location",
        "display_order", "display_order", "display_order"
    )

/**
 * The same shift, applied to saved_search.
 */
internal fun shiftSavedSearchDisplayOrderQuery() = String.format(
        Locale.US,
        "UPDATE %s SET %s=%s+1 WHERE %s>=?",
        "saved_search",
        "display_order", "display_order", "display_order"
    )

//language=sql
    fun findSavedLocationIdQuery() = String.format(
        Locale.US,
        "SELECT %s FROM %s AS search "
                + "INNER JOIN %s AS loc_frm "
                + "ON search.%s=loc_frm.%s "
                + "INNER JOIN %s AS loc_to "
                + "ON search.%s=loc_to.%s "
                + "WHERE loc_frm.%s=? "
                + "AND loc_to.%s=?",
        "saved_search_id", "saved_search", "saved_location",
        "from_location_id", "saved_location_id", "saved_location",
        "to_location_id", "saved_location_id", "stateless_id", "stateless_id"
    )

//language=sql
fun getCurrentLocationInSavedSearchesQuery(): String = String.format(
        Locale.US,
        "SELECT %s FROM %s AS search "
                + "INNER JOIN %s AS loc_frm "
                + "ON search.%s=loc_frm.%s "
                + "INNER JOIN %s AS loc_to "
                + "ON search.%s=loc_to.%s "
                + "WHERE loc_frm.%s=? "
                + "AND loc_to.%s=%d",
        "saved_search_id", "saved_search", "saved_location",
        "from_location_id", "saved_location_id", "saved_location",
        "to_location_id", "saved_location_id", "stateless_id", "type",
        LocationType.CURRENT_LOCATION.value
    )

//language=sql
fun getCurrentLocationAsToInSavedSearchesQuery(): String = String.format(
        Locale.US,
        "SELECT %s FROM %s search "
                + "INNER JOIN %s loc_frm "
                + "ON search.%s=loc_frm.%s "
                + "INNER JOIN %s loc_to "
                + "ON search.%s=loc_to.%s "
                + "WHERE loc_to.%s=? "
                + "AND loc_frm.%s=%d",
        "saved_search_id", "saved_search", "saved_location",
        "from_location_id", "saved_location_id", "saved_location",
        "to_location_id", "saved_location_id", "stateless_id", "type",
        LocationType.CURRENT_LOCATION.value
    )

//language=sql
    fun usualPlacesQuery(): String = String.format(
        Locale.US,
        "SELECT * FROM %s WHERE %s='%s' ORDER BY %s LIMIT ?",
        "saved_location", "saved_location_type", SaveLocationEntity.SavedLocationType.SEARCH_LOCATION.value,
        "display_order"
    )


//language=sql
    fun geoFenceQuery(): String =         String.format(Locale.US, "SELECT * FROM %s", "saved_geofence")


/**
 * Saved searches in display order, at most the bound count.
 */
internal fun savedSearchesQuery() = String.format(
        Locale.US,
        "SELECT * FROM %s ORDER BY %s LIMIT ?",
        "saved_search",
        "display_order"
    )


/**
 * Gives one past the highest display_order. An empty table gives 0, because MAX yields NULL and
 * COALESCE replaces it. Orders 0 to 4 give 5.
 */
fun getNextSavedLocationIdQuery() = String.format(Locale.US, "SELECT COALESCE(MAX(%s)+1,0) FROM %s", "display_order", "saved_location")


/**
 * The same rule, applied to saved_search.
 */
fun getNextSavedSearchIdQuery() = String.format(Locale.US, "SELECT COALESCE(MAX(%s)+1,0) FROM %s", "display_order", "saved_search")
