/*
 * Finds stop locations whose IDs are not yet global, deduplicates them and updates each one
 * through the executor, then resets the repository and clears its stops. Returns the IDs it tried
 * to update.
 */
package app.newtrip.tasks

import executor.ExecutorServiceWrapper
import app.error.OfflineException
import au.com.calvelix.travel.application.domain.tripplanner.models.LocationType
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import java.util.concurrent.Callable

internal class EfaIdUpdateTask(
    private val executorServiceWrapper: ExecutorServiceWrapper,
    private val newTripRepository: TripPlanner,
    private val updateSavedEfaIdWithTsn: TripSearchMapper
) : Callable<List<String>> {

    override fun call(): List<String> {
        val stops = newTripRepository.getStops()
        val unsavedEfaIdsFromStops = stops.filter {
            it.type == LocationType.STOP && !it.isGlobalId
        }.map { it.locationId }.distinct()

        if (unsavedEfaIdsFromStops.isNotEmpty()) {
            // Each ID becomes a task by invoking updateSavedEfaIdWithTsn, and all the tasks run as
            // one batch.
            val results = executorServiceWrapper.runAll(unsavedEfaIdsFromStops.map { updateSavedEfaIdWithTsn(it) })
            // Reset runs on failure too, but stops are cleared only if the batch succeeded;
            // otherwise they are kept and OfflineException is thrown.
            newTripRepository.reset()
            if (results.succeeded) {
                newTripRepository.clearStops()
            } else {
                throw OfflineException(10, "Fail to update EFA ID with TSN")
            }
        } else {
            newTripRepository.clearStops()
        }

        return unsavedEfaIdsFromStops
    }
}
