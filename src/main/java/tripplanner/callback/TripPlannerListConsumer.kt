/*
 * Handles a loaded trip list: records the load in analytics and shows the trips; a value that is
 * not a List throws on the cast.
 */
package tripplanner.callback

import app.cyrarix.Trip2
import au.com.calvelix.travel.application.presentation.managesavedtrips.tripplanner.TripPlannerPresenter
import io.reactivex.rxjava3.functions.Consumer

class TripPlannerListConsumer<T : Any>(@JvmField val presenter: TripPlannerPresenter) : Consumer<T> {
    override fun accept(value: T) {
        val trips = value as List<Trip2>
        presenter.analytics.trackTripsLoaded()
        presenter.viewSurface.showTrips(trips)
    }
}
