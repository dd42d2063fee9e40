/*
 * Logs one analytics overlay event when started, choosing the event from the Origin it was built
 * with. A trip planner origin and a departure board origin each log their own event.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.trip.occupancy

import app.contracts.AnalyticsComponent
import mvp.BasePresenter
import javax.inject.Inject

class OccupancyStatusPresenter @Inject constructor(
    private val origin: OccupancyStatusActivity.Origin,
    private val analyticsComponent: AnalyticsComponent
) : BasePresenter() {

    override fun start() {
        when (origin) {
            OccupancyStatusActivity.Origin.TRIP_PLANNER -> analyticsComponent.logOverlayTripPlanner()
            OccupancyStatusActivity.Origin.DEPARTURE_BOARD -> analyticsComponent.logOverlayDepb()
        }
    }
}
