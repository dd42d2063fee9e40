/*
 * Two list filters for stops: one keeps the stops that serve any requested mode, and the other
 * drops the stops whose ids are excluded.
 */
package app.domain.galretor

import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.TransportMode

fun List<GalreTorStop>.filterStopsByModes(transportModes: Set<TransportMode>): List<GalreTorStop> {
    return run {
        // An empty mode set applies no filter, and the same list instance is returned rather than
        // a copy.
        if (transportModes.isNotEmpty()) { // Filter by TransportModes
            val modesFiltered = mutableListOf<GalreTorStop>()
            this.forEach { stop ->
                if (stop.transportModes.any { mode -> transportModes.contains(mode) }) {
                    modesFiltered.add(stop)
                }
            }
            modesFiltered
        } else {
            this
        }
    }
}

/**
 * Always returns a new ArrayList, even when nothing is excluded, and keeps the original order.
 */
fun List<GalreTorStop>.excludeStopsById(locationIds: List<String>): ArrayList<GalreTorStop> {
    return ArrayList<GalreTorStop>().apply {
        this@excludeStopsById.forEach {
            if (!locationIds.contains(it.stopId)) {
                add(it)
            }
        }
    }
}
