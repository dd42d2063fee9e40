/*
 * Wraps each stop-list extension function in a plain call, so Java code can filter stops by
 * transport mode or drop stops by location id.
 */
package app.domain.galretor

import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.TransportMode

/** Static-style access to the stop list filters of StopFilters.kt. */
object StopFilters {
    /**
     * JvmStatic lets Java call StopFilters.filterStopsByModes directly, without going through
     * INSTANCE.
     */
    @JvmStatic
    fun filterStopsByModes(stops: List<GalreTorStop>, transportModes: Set<TransportMode>): List<GalreTorStop> =
        stops.filterStopsByModes(transportModes)

    /**
     * The extension's result comes back unchanged as an ArrayList, so callers can still add to or
     * remove from it.
     */
    @JvmStatic
    fun excludeStopsById(stops: List<GalreTorStop>, locationIds: List<String>): ArrayList<GalreTorStop> =
        stops.excludeStopsById(locationIds)
}
