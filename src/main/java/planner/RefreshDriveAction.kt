package planner

import app.tripplanner.fares.TripSummaryState
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerPresenter2

/**
 * Puts the driving results into the Refresh state, wrapping the state they had, and shows it.
 */
class RefreshDriveAction(
    private val presenter: TripPlannerPresenter2,
) : () -> Unit {
    override fun invoke() {
        val refresh = TripSummaryState.Refresh(presenter.driveState)
        presenter.driveState = refresh
        presenter.viewSurface.showOriginSuggestions(refresh)
    }
}
