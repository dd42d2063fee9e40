/*
 * Sets the presenter's walkState to TripSummaryState.Idle, then passes that same Idle value to the
 * view's showDestinationSuggestions.
 */
package app.newtrip.injection

import app.tripplanner.fares.TripSummaryState
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerPresenter2

internal class ResetLeaveFilterAction(
    private val presenter: TripPlannerPresenter2,
) : () -> Unit {
    override fun invoke() {
        val idle = TripSummaryState.Idle
        presenter.walkState = idle
        presenter.viewSurface.showDestinationSuggestions(idle)
    }
}
