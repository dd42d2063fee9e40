/*
 * Searches departure stops for the query, keeps those that match the given transport modes, drops
 * the excluded IDs, and returns only stops with a global ID.
 */
package app.cpc.tasks

import app.cpc.repository.CpcRepository
import app.domain.galretor.StopFilters
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import java.util.ArrayList
import java.util.concurrent.Callable

class DepartureSearchTask(
    private val cpcRepository: CpcRepository,
    private val query: String,
    private val transportModes: Set<TransportMode>,
    private val excludedIds: List<String>
) : Callable<MutableList<GalreTorStop>> {
    override fun call(): MutableList<GalreTorStop> {
        // filterTo copies the remaining stops into a fresh ArrayList, so callers may change the
        // result.
        return StopFilters.excludeStopsById(
            StopFilters.filterStopsByModes(cpcRepository.searchDepartureStops(query), transportModes),
            excludedIds
        )
            .filterTo(ArrayList()) { it.isGlobalId }
    }
}
