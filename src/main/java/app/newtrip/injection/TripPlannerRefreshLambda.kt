/*
 * Captures a departure, a destination and optional transport modes, so that a later no-argument
 * call loads the initial trip with them; null modes pass through unchanged.
 */
package app.newtrip.injection

import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerPresenter

class TripPlannerRefreshLambda(
    private val tripPlanner: TripPlannerPresenter,
    private val departure: String,
    private val destination: String,
    private val transportModes: List<TransportMode>?
) : Function0<Unit> {
    override fun invoke() {
        tripPlanner.loadInitialTrip(departure, destination, transportModes)
    }
}
