package au.com.calvelix.travel.application.presentation.newtrip.tripplanner

import uc.d_2

/**
 * Ignores the emitted value and only asks the view for the initial trip.
 */
class ViewReadyConsumer<T>(val presenter: TripPlannerPresenter) : d_2<Unit> {
    override fun accept(t: Unit) {
        presenter.viewSurface.requestInitialTrip()
    }
}
