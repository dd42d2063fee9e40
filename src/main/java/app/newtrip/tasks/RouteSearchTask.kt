/*
 * Asks the planner whether a route exists between origin and destination for the given modes and
 * search kind. The planner's answer is returned as is and may be null.
 */
package app.newtrip.tasks

import app.cyrarix.TripSearchState
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import java.util.concurrent.Callable

internal class RouteSearchTask(
    private val origin: TripPoint,
    private val destination: TripPoint,
    private val searchTransportModes: Set<TransportMode>,
    private val searchType: TripSearchState.GalreTorState.BusSearchKind,
    private val newTripRepository: TripPlanner,
) : Callable<Any?> {
    override fun call(): Any? {
        return newTripRepository.canRoute(origin, destination, searchTransportModes, searchType)
    }
}
