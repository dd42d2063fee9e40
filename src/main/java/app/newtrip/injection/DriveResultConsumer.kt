/*
 * Handles a successful drive search in the same order as the cycle consumer, but first logs how
 * many trips are valid bookable journeys.
 */
package app.newtrip.injection

import app.functions.Consumer2
import journey.JourneyMode
import app.tripplanner.SearchTripResult
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerPresenter2

class DriveResultConsumer<T : SearchTripResult>(private val tripPlanner: TripPlannerPresenter2) :
    Consumer2<T> {
    override fun accept(result: T) {
        tripPlanner.pendingAction.invoke()
        val validTrips = result.trips.count { it.isValidBookableJourney() }
        // Logs only when at least one trip qualifies, so three trips with two valid ones log 2 and
        // no valid trips log nothing.
        if (validTrips > 0) {
            tripPlanner.analyticsComponent.logBookableJourney(validTrips)
        }
        tripPlanner.driveTrips = result.trips
        tripPlanner.updateSummary(JourneyMode.DRIVE, null)
        if (result.trips.none()) {
            tripPlanner.showNoResults()
        }
        tripPlanner.applyTimes(result.duration)
    }
}
