/*
 * Handles a search result by running pendingAction first, then passing the whole result to
 * onTripsLoaded with showAllScreens set to false.
 */
package app.newtrip.injection

import app.functions.Consumer2
import app.tripplanner.SearchTripResult
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerPresenter2

class TripPlannerResultConsumer<T : SearchTripResult>(private val tripPlanner: TripPlannerPresenter2) :
    Consumer2<T> {
    override fun accept(result: T) {
        tripPlanner.pendingAction.invoke()
        tripPlanner.onTripsLoaded(result, showAllScreens = false)
    }
}
