/*
 * Filters the planner's stops into a LocationsResult. It drops excluded locations, keeps stops
 * served by a selected mode, keeps those matching the filter string, removes duplicates and caps
 * the count at limit.
 */
package app.newtrip.tasks

import app.tasks.LocationsTask
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.models.toTransportMode
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import java.util.concurrent.Callable

internal class LocationSearchTask(
    private val limit: Int,
    private val excludedLocations: Set<OpalLocation>,
    private val selectedModes: Set<TransportMode>,
    private val newTripRepository: TripPlanner,
    private val filterString: String,
) : Callable<LocationsTask.LocationsResult> {
    /**
     * distinct runs before take, so duplicates never use up the limit. For example, limit 3 with
     * stops A, A, B, C yields A, B, C.
     */
    override fun call(): LocationsTask.LocationsResult {
        return this.newTripRepository.stops
            .filterNot { excludedLocations.contains(it) }
            .filter { locationIsInModes(it.modes, selectedModes) }
            .filter { it.matchesFilter(filterString) }
            .distinct()
            .take(limit).let {
                LocationsTask.LocationsResult(it)
            }
    }

    private fun locationIsInModes(
        modes: List<Int>?,
        selectedModes: Set<TransportMode>
    ): Boolean {
        // An empty selection keeps every stop. Once any mode is selected, a stop with null or no
        // modes is dropped, and a stop matching any one selected mode is kept.
        if (selectedModes.isEmpty()) return true
        if (modes.isNullOrEmpty()) return false
        return modes.any {
            selectedModes.contains(it.toTransportMode())
        }
    }
}
