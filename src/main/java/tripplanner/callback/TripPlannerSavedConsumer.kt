/*
 * Handles a successful trip save: records it in analytics, shows a success snackbar, then shows
 * the returned trip list, which must be a List.
 */
package tripplanner.callback

import app.cyrarix.Trip2
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.managesavedtrips.tripplanner.TripPlannerPresenter
import io.reactivex.rxjava3.functions.Consumer

class TripPlannerSavedConsumer<T : Any>(@JvmField val presenter: TripPlannerPresenter) : Consumer<T> {
    override fun accept(value: T) {
        val trips = value as List<Trip2>
        presenter.analytics.trackTripSaved()
        presenter.prompts.showSnackbar(R.string.TRIP_SAVE_SUCCESS_MESSAGE)
        presenter.viewSurface.showTrips(trips)
    }
}
