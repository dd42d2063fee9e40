/*
 * Checks whether a saved search already exists for an origin, destination, set of transport modes
 * and search kind. hasResults first checks the two trip points through the companion's
 * validateTripPoints, then converts each point with fromTripPoint, maps the modes to numeric ids
 * and asks the injected SavedSearchDao for a matching search id. Because checking comes first, an
 * invalid pair throws RepositoryException before any database lookup happens.
 */
package app.savedsearch

import app.error.RepositoryException
import app.location.fromTripPoint
import app.location.FromToSavedLocationEntity
import app.cyrarix.TripSearchState
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import javax.inject.Inject

class RouteSearchService @Inject constructor(
    val databaseHelper: SavedSearchDao
) {

    fun hasResults(
        origin: TripPoint,
        destination: TripPoint,
        searchTransportModes: Set<TransportMode>,
        searchType: TripSearchState.GalreTorState.BusSearchKind,
    ): Boolean {
        // Must stay first: a Placeholder endpoint, or two CurrentLocation endpoints, throws
        // RepositoryException here before any conversion or query.
        validateTripPoints(origin, destination)

        val fromLocation = origin.fromTripPoint()
        val toLocation = destination.fromTripPoint()
        // Numeric id of each transport mode, -1 for modes without one
        val transportModes = searchTransportModes.map {
            // For example, a set of TRAIN and FERRY gives the list [1, 9], in the set's iteration
            // order.
            when (it) {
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

        // The query key combines both converted locations, the mode id list and the raw value of
        // the search kind.
        val savedSearch = databaseHelper.findSearchId(
            FromToSavedLocationEntity(
                fromLocation = fromLocation,
                toLocation = toLocation,
                transportModes = transportModes,
                searchType = searchType.value
            )
        )

        // Any id of zero or more counts as a saved search, so a negative result is the only "not
        // found" answer.
        return savedSearch >= 0
    }

    companion object {
        fun validateTripPoints(origin: TripPoint, destination: TripPoint) {
            // Either endpoint being a Placeholder is enough to reject the pair, even when the
            // other is a real location.
            if (origin.tripPointLocation is TripPoint.TripPointLocation.Placeholder ||
                destination.tripPointLocation is TripPoint.TripPointLocation.Placeholder
            ) {
                throw RepositoryException("Either from or to location is placeholder")
            }
            // Only the case where both endpoints are CurrentLocation is rejected; one
            // CurrentLocation paired with another kind of point passes.
            if (origin.tripPointLocation is TripPoint.TripPointLocation.CurrentLocation &&
                destination.tripPointLocation is TripPoint.TripPointLocation.CurrentLocation
            ) {
                throw RepositoryException("Both from and to locations are 'current location'")
            }
        }
    }
}
