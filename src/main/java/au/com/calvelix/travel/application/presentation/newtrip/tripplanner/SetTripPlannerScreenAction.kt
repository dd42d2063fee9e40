/*
 * When invoked, switches the shared screen state's feature to the trip planner and keeps every
 * other field unchanged.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner

import app.cyrarix.AppFeature

class SetTripPlannerScreenAction(val presenter: TripPlannerPresenter) : () -> Unit {
    override fun invoke() {
        presenter.stateHolder.state.value = presenter.stateHolder.state.value.copy(feature = AppFeature.TRIP_PLANNER)
    }
}
