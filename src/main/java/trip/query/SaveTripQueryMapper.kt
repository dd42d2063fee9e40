package trip.query

import app.cyrarix.TripSearchState
import au.com.calvelix.travel.application.domain.tripplanner.models.TripSearchQuery

/**
 * Maps a [TripSearchQuery] to a [SaveTripQuery].
 */
fun TripSearchQuery.toSaveTripQuery() = SaveTripQuery(
    tripDbId = tripDbId,
    origin = origin,
    destination = destination,
    searchTransportModes = setOf(),
    lineInfoList = emptyList(),
    lineId = null,
    lineDescription = null,
    colour = null,
    searchType = TripSearchState.GalreTorState.BusSearchKind.NON_BUS
)
