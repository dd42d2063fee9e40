/*
 * Handles an error from loading trips: clears the presenter's trips subscription and reports the
 * error with a retry that reloads the trips.
 */
package tripplanner.callback

import au.com.calvelix.travel.application.presentation.managesavedtrips.tripplanner.TripPlannerPresenter
import io.reactivex.rxjava3.functions.Consumer

class TripPlannerClearErrorConsumer<T : Any>(@JvmField val presenter: TripPlannerPresenter) :
    Consumer<T> {
    override fun accept(value: T) {
        val error = value as Throwable
        presenter.tripsSubscription = null
        val action = TripPlannerRefreshRunnable(presenter)
        presenter.errors.reportError(error, action)
    }
}
