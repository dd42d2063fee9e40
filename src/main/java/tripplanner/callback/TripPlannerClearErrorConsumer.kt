package tripplanner.callback

import au.com.calvelix.travel.application.presentation.managesavedtrips.tripplanner.TripPlannerPresenter
import uc.d_2

class TripPlannerClearErrorConsumer<T>(@JvmField val presenter: TripPlannerPresenter) :
    d_2<T> {
    override fun accept(value: T) {
        val error = value as Throwable
        // Clears the trips subscription, then offers a full reload as the retry.
        presenter.tripsSubscription = null
        val action = TripPlannerRefreshRunnable(presenter)
        presenter.errors.reportError(error, action)
    }
}
