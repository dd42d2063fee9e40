package planner

import app.tripplanner.fares.TripSummaryState
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerPresenter2

/**
 * Puts the cycling results into the Refresh state, wrapping the state they had, and shows it.
 */
class RefreshCycleAction(
    private val presenter: TripPlannerPresenter2,
) : () -> Unit {
    override fun invoke() {
        val refresh = TripSummaryState.Refresh(presenter.cycleState)
        presenter.cycleState = refresh
        presenter.viewSurface.showStopPicker(refresh)
    }
}
