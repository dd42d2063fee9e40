/*
 * Looks up locations for one EFA ID. If a result has a global ID and matches that ID by efaId or
 * locationId, it saves the pair as labels; if nothing matches, it saves nothing.
 */
package app.newtrip.tasks

import androidx.annotation.VisibleForTesting
import app.domain.LocationService
import java.util.concurrent.Callable

internal class TsnUpdateTask(
    @VisibleForTesting
    val efaId: String,
    private val tripPlannerRepository: LocationService,
    private val newTripRepository: TripPlanner
) : Callable<Unit> {

    override fun call() {
        val resultLocations = tripPlannerRepository.searchLocations(efaId)
        resultLocations.firstOrNull {
            it.isGlobalId && (it.efaId == efaId || it.locationId == efaId)
        }?.let {
            newTripRepository.saveLabels(efaId, it.locationId)
        }
    }
}
