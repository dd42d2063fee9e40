/*
 * Places the target trip relative to the anchor as a transfer. It then runs the given fetch task
 * on the same thread and returns its result, which is read after the change.
 */
package app.newtrip.tasks

import app.cyrarix.Trip2
import au.com.calvelix.travel.application.domain.tripplanner.models.Placement
import java.util.concurrent.Callable

internal class PlaceTripTask(
    private val targetTrip: Trip2,
    private val anchorTrip: Trip2,
    private val placement: Placement,
    private val newTripRepository: TripPlanner,
    private val getSavedTripsUseCase: FetchTripsTask,
) : Callable<Any> {
    override fun call(): Any {
        newTripRepository.addTransfer(targetTrip, anchorTrip, placement)
        return getSavedTripsUseCase.call()
    }
}
