/*
 * Takes a pair of a count and trips, clears the presenter's subscription, shows the trips and
 * toggles the extra text.
 */
package au.com.calvelix.travel.application.presentation.managesavedtrips.tripplanner

import io.reactivex.rxjava3.functions.Consumer

class TripPlannerResultConsumer<T : Any>(private val presenter: TripPlannerPresenter) : Consumer<T> {
    override fun accept(t: T) {
        t as Pair<Int, List<ApiTripPlanner>>
        presenter.tripsSubscription = null
        val trips = t.second
        presenter.viewSurface.showTrips(trips)
        // With a count of 10, ten trips show the text and nine hide it.
        presenter.viewSurface.setExtraTextVisible(trips.size >= t.first)
    }
}
