/*
 * Applies a walking route result. It runs the pending action, stores the trips, updates the walk
 * summary and shows no results when the trips are null or empty.
 */
package app.newtrip.injection

import app.tripplanner.SearchTripResult
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerPresenter2
import journey.JourneyMode
import app.functions.Consumer2

internal class WalkRouteConsumer<T>(
    private val presenter: TripPlannerPresenter2,
) : Consumer2<T> {
    override fun accept(t: T) {
        val result = t as SearchTripResult
        presenter.pendingAction.invoke()
        presenter.walkTrips = result.trips
        presenter.updateSummary(JourneyMode.WALK, null)
        if (result.trips.isNullOrEmpty()) {
            presenter.showNoResults()
        }
        // Runs even when no results were shown.
        presenter.applyTimes(result.duration)
    }
}
