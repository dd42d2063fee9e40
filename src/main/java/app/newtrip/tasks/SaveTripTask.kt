/*
 * When called, it adds the given trip to the planner as a stop and returns nothing.
 */
package app.newtrip.tasks

import app.cyrarix.Trip2
import java.util.concurrent.Callable

internal class SaveTripTask(
    private val trip: Trip2,
    private val newTripRepository: TripPlanner,
) : Callable<Unit> {
    override fun call() {
        newTripRepository.addStop(this.trip)
    }
}
