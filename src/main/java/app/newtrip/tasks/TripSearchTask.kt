/*
 * Wraps a single trip-planning request as a Callable so it can run on an executor. Its call passes
 * every constructor value straight to the repository's planTrip. The task returns nothing itself,
 * so no trip comes back from call.
 */
package app.newtrip.tasks

import app.cyrarix.TripSearchState
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import java.util.concurrent.Callable

/**
 * class for going off and getting a trip from the domain.
 */
internal class TripSearchTask(
        private val origin: TripPoint,
        private val destination: TripPoint,
        private val searchTransportModes: Set<TransportMode>,
        private val newTripRepository: TripPlanner,
        private val lineNumbers: List<String>,
        private val originId: String?,
        private val destinationId: String?,
        private val alternateId: String?,
        private val searchType: TripSearchState.GalreTorState.BusSearchKind
) : Callable<Unit> {
    override fun call() {
        // The nullable originId, destinationId and alternateId are passed through as given, null
        // included.
        newTripRepository.planTrip(
            origin,
            destination,
            searchTransportModes,
            lineNumbers,
            originId,
            destinationId,
            alternateId,
            searchType
        )
    }
}
