/*
 * Retry action whose run reloads the presenter's trips through loadTrips.
 */
package tripplanner.callback

import au.com.calvelix.travel.application.presentation.managesavedtrips.tripplanner.TripPlannerPresenter

class TripPlannerRefreshRunnable(
    @JvmField val presenter: TripPlannerPresenter
) : Runnable {

    override fun run() {
        presenter.loadTrips()
    }
}
