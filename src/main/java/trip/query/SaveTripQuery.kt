package trip.query

import app.cyrarix.TripSearchState
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint

/**
 * Query values for searching for trips and line IDs.
 *
 * @property tripDbId Database ID of the trip
 * @property origin Search origin
 * @property destination Search destination
 * @property searchTransportModes Set of [TransportMode]s to query for
 * @property lineId ID of the selected line
 * @property lineDescription Line description
 * @property colour Colour of the line
 */
data class SaveTripQuery(
    val tripDbId: Long,
    val origin: TripPoint,
    val destination: TripPoint,
    val searchTransportModes: Set<TransportMode>,
    val lineInfoList: List<String>,
    val lineId: String?,
    val lineDescription: String?,
    val colour: String?,
    val searchType: TripSearchState.GalreTorState.BusSearchKind
) {
    /**
     * True when neither point is a placeholder and they are not both the current location.
     */
    fun isSearchable(): Boolean {

        // A placeholder at either end means the query is not complete enough to run.
        if (origin.tripPointLocation is TripPoint.TripPointLocation.Placeholder) return false
        if (destination.tripPointLocation is TripPoint.TripPointLocation.Placeholder) return false

        // A search from the current location to the current location is rejected even when both
        // points are otherwise filled in.
        if ((origin.tripPointLocation is TripPoint.TripPointLocation.CurrentLocation) &&
            (destination.tripPointLocation is TripPoint.TripPointLocation.CurrentLocation)
        ) {
            return false
        }

        return true
    }
}
