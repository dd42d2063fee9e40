/*
 * Makes the same deferred call as TripPlannerRefreshLambda: when invoked, the captured departure,
 * destination and nullable transport modes go to loadInitialTrip.
 */
package app.newtrip.injection

import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerPresenter

class TripPlannerUpdateLambda(
    private val tripPlanner: TripPlannerPresenter,
    private val departure: String,
    private val destination: String,
    private val transportModes: List<TransportMode>?
) : Function0<Unit> {
    override fun invoke() =
        tripPlanner.loadInitialTrip(departure, destination, transportModes)
}
