package tripplanner.callback

import app.cyrarix.Trip2
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.managesavedtrips.tripplanner.TripPlannerPresenter
import uc.d_2

/**
 * After a save, records analytics, shows the success prompt, then shows the returned trips.
 */
class TripPlannerSavedConsumer<T>(@JvmField val presenter: TripPlannerPresenter) : d_2<T> {
    override fun accept(value: T) {
        val trips = value as List<Trip2>
        presenter.analytics.trackTripSaved()
        presenter.prompts.showPrompt(R.string.TRIP_SAVE_SUCCESS_MESSAGE)
        presenter.viewSurface.showTrips(trips)
    }
}
