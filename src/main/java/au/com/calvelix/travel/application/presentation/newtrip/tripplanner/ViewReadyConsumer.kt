package au.com.calvelix.travel.application.presentation.newtrip.tripplanner

import io.reactivex.rxjava3.functions.Consumer

/**
 * Ignores the emitted value and only asks the view for the initial trip.
 */
class ViewReadyConsumer<T>(val presenter: TripPlannerPresenter) : Consumer<Unit> {
    override fun accept(t: Unit) {
        presenter.viewSurface.requestInitialTrip()
    }
}
