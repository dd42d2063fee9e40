/*
 * Handles a successful cycle search by running the presenter's pendingAction first, then storing
 * the trips and refreshing the cycle summary with null; it shows the no-results state when the
 * list is empty and still applies the result duration afterwards.
 */
package app.newtrip.injection

import app.functions.Consumer2
import journey.JourneyMode
import app.tripplanner.SearchTripResult
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerPresenter2

class CycleResultConsumer<T : SearchTripResult>(private val tripPlanner: TripPlannerPresenter2) :
    Consumer2<T> {
    override fun accept(result: T) {
        tripPlanner.pendingAction.invoke()
        tripPlanner.cycleTrips = result.trips
        tripPlanner.updateSummary(JourneyMode.CYCLE, null)
        if (result.trips.none()) {
            tripPlanner.showNoResults()
        }
        tripPlanner.applyTimes(result.duration)
    }
}
