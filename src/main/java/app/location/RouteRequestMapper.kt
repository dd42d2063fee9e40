package app.location

import app.cyrarix.Trip
import au.com.calvelix.travel.application.domain.models.TransportMode

/**
 * Converts a Trip to a FromToSavedLocationEntity.
 * Maps trip points to saved location entities, converts transport modes,
 * and includes metadata like line descriptions and DIVA identifiers.
 */
internal fun Trip.toRoutePlanRequest(): FromToSavedLocationEntity {
    val request = FromToSavedLocationEntity()
    // Throws if either end is neither a stop nor the current location.
    request.fromLocation = origin.fromTripPoint()
    request.toLocation = destination.fromTripPoint()

    // Convert the search transport modes to their int values
    request.transportModes = searchTransportModes.map { mode ->
        when (mode) {
            TransportMode.TRAIN -> 1
            TransportMode.METRO -> 2
            TransportMode.LIGHT_RAIL -> 4
            TransportMode.BUS -> 5
            TransportMode.COACH -> 7
            TransportMode.FERRY -> 9
            TransportMode.BUS_SCHOOL -> 11
            TransportMode.BUS_TEMPORARY -> 14
            TransportMode.COACH_PRIVATE -> 17
            TransportMode.COACH_TEMPORARY -> 22
            TransportMode.ON_DEMAND -> 23
            else -> -1
        }
    }.toList()
    request.lineDescription = lineDescription
    request.lineNumbers = lineNumbers
    request.divaId = divaId
    request.colour = colour

    request.tripDbId = this@toRoutePlanRequest.tripDbId
    request.searchType = searchType?.value

    return request
}
