/*
 * Builds every SQL string once, when the object is first used, by filling table and column names
 * into format templates. Locale.US keeps the %d value in ASCII digits on any device locale. Three
 * queries join recent_search to saved_location twice, as loc_frm and loc_to, to find a stored
 * search by its ends. The others list searches by updated time or return all rows.
 */
package recentsearch.db

import androidx.compose.runtime.internal.StabilityInferred
import app.location.LocationType
import java.util.Locale

@StabilityInferred(parameters = 1)
object RecentSearchSql {
    private val currentLocation: LocationType = LocationType.CURRENT_LOCATION

    /**
     * Binds four parameters in order: origin stateless_id, destination stateless_id,
     * saved_search_modes text, then search_type.
     */
    val fromToQuery =
        String.format(
            Locale.US,
            "SELECT %s FROM %s AS search INNER JOIN %s AS loc_frm " +
                "ON search.%s=loc_frm.%s INNER JOIN %s AS loc_to " +
                "ON search.%s=loc_to.%s WHERE loc_frm.%s=? AND loc_to.%s=? AND " +
                "search.%s=? AND search.%s=?",
            "recent_search_id",
            "recent_search",
            "saved_location",
            "from_location_id",
            "saved_location_id",
            "saved_location",
            "to_location_id",
            "saved_location_id",
            "stateless_id",
            "stateless_id",
            "saved_search_modes",
            "search_type",
        )

    /**
     * The destination is matched by type equal to the current-location value, written into the SQL
     * as a literal. Only the origin stateless_id is bound.
     */
    val toCurrentLocationQuery =
        String.format(
            Locale.US,
            "SELECT %s FROM %s AS search INNER JOIN %s AS loc_frm " +
                "ON search.%s=loc_frm.%s INNER JOIN %s AS loc_to " +
                "ON search.%s=loc_to.%s WHERE loc_frm.%s=? AND loc_to.%s=%d",
            "recent_search_id",
            "recent_search",
            "saved_location",
            "from_location_id",
            "saved_location_id",
            "saved_location",
            "to_location_id",
            "saved_location_id",
            "stateless_id",
            "type",
            currentLocation.value,
        )

    /**
     * Mirror of toCurrentLocationQuery: the origin must have the current-location type, and the
     * single parameter is the destination stateless_id. The aliases omit AS, which SQLite accepts.
     */
    val fromCurrentLocationQuery =
        String.format(
            Locale.US,
            "SELECT %s FROM %s search INNER JOIN %s loc_frm " +
                "ON search.%s=loc_frm.%s INNER JOIN %s loc_to " +
                "ON search.%s=loc_to.%s WHERE loc_to.%s=? AND loc_frm.%s=%d",
            "recent_search_id",
            "recent_search",
            "saved_location",
            "from_location_id",
            "saved_location_id",
            "saved_location",
            "to_location_id",
            "saved_location_id",
            "stateless_id",
            "type",
            currentLocation.value,
        )

    /**
     * Newest first; the single parameter is the maximum row count.
     */
    val recentSearchesQuery =
        String.format(
            Locale.US,
            "SELECT * FROM %s ORDER BY %s  DESC LIMIT ?",
            "recent_search",
            "updated",
        )

    /**
     * Oldest first and ids only; for example, a limit of 3 returns the three least recently
     * updated searches.
     */
    val recentSearchIdsQuery =
        String.format(
            Locale.US,
            "SELECT %s FROM %s ORDER BY %s  ASC LIMIT ?",
            "recent_search_id",
            "recent_search",
            "updated",
        )

    /**
     * Has no ORDER BY, so rows come back in whatever order the database yields.
     */
    val allRecentSearchesQuery =
        String.format(
            Locale.US,
            "SELECT * FROM %s ",
            "recent_search",
        )
}
