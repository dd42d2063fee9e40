/*
 * Plans a trip for a query, then narrows the returned trips to the requested transport type and
 * orders them. Before planning, an origin or destination that is not the current location and has
 * no usable coordinates is searched again by its location id. The first match's coordinates are
 * written back into the query, and serviceable matches are saved. Any failure in that step is
 * ignored, so planning runs with the query as it stands. Short walking trips are then removed or
 * moved forward, and valid bookable drive trips are placed first.
 */
package app.tripplanner

import app.domain.LocationService
import au.com.calvelix.travel.application.domain.tripplanner.models.LocationType
import app.newtrip.tasks.TripPlanner
import app.cyrarix.AppFeature
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.JourneyType
import au.com.calvelix.travel.application.domain.tripplanner.models.TransportType
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.calvelix.travel.application.domain.tripplanner.models.TripSearchQuery
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import java.util.concurrent.Callable

class TripSearchTask(
    private var searchQuery: TripSearchQuery,
    private val tripPlannerRepository: LocationService,
    private val newTripRepository: TripPlanner,
    private val feature: AppFeature,
    private val removeShortWalkTrips: Boolean
) : Callable<SearchTripResult> {
    override fun call(): SearchTripResult {
        val repository = tripPlannerRepository
        // Any other transport type keeps all trips except those of UNKNOWN type.
        val filter = when (searchQuery.includedTransportType) {
            TransportType.PUBLIC_TRANSPORT -> PublicTransportFilter
            TransportType.CYCLE -> CycleFilter
            TransportType.DRIVE -> DriveFilter
            TransportType.WALK -> WalkFilter
            else -> KnownTypeFilter
        }

        // An exception anywhere in this block is dropped, and searchQuery keeps whatever updates
        // were made before it.
        runCatching {
            val startLocation = searchQuery.origin.tripPointLocation.checkedOpalLocation
            val endLocation = searchQuery.destination.tripPointLocation.checkedOpalLocation

            // Only locations without usable coordinates are looked up again
            val result = listOf(startLocation, endLocation)
                .filter {
                    val types = it.type != LocationType.CURRENT_LOCATION
                    // Coordinates of exactly 0.0 for both latitude and longitude are treated the
                    // same as having no coordinates.
                    val doubleCoordinate = it.geoCoordinate?.longitude == 0.0 &&
                        it.geoCoordinate?.latitude == 0.0
                    types && (it.geoCoordinate == null || doubleCoordinate)
                }
            for (item in result) {
                // Only the first match is used, and an empty result leaves the query unchanged.
                repository.searchLocations(item.locationId)
                    .firstOrNull()
                    ?.let {
                        val coordinate = it.geoCoordinate
                        when (item) {
                            // searchQuery is a var, so planTrip below sees the origin rebuilt as a
                            // StopLocation with the found coordinates.
                            startLocation -> startLocation.copy(geoCoordinate = coordinate).let { loc ->
                                searchQuery =
                                    searchQuery.copy(
                                        origin = searchQuery.origin
                                            .copy(TripPoint.TripPointLocation.StopLocation(loc))
                                    )
                            }

                            endLocation -> endLocation.copy(geoCoordinate = coordinate).let { loc ->
                                searchQuery =
                                    searchQuery.copy(
                                        destination = searchQuery.destination
                                            .copy(TripPoint.TripPointLocation.StopLocation(loc))
                                    )
                            }
                        }

                        // The found location is saved only if it is serviceable, has a non-empty
                        // id and has coordinates.
                        if (newTripRepository.isServiceable(it) &&
                            it.locationId.isNotEmpty() &&
                            coordinate != null
                        ) {
                            repository.saveLocation(
                                it.locationId,
                                coordinate.latitude,
                                coordinate.longitude
                            )
                        }
                    }
            }
        }.onFailure {
            // Consuming error silently
        }

        // A null plan gives an empty trip list with no durations.
        return repository.planTrip(searchQuery, feature)?.let {
            val filter2 = if (removeShortWalkTrips) {
                // Removes public transport trips made of one non-public-transport leg that begins
                // with walking, whatever the distance.
                DriveFirst.invoke(it.trips.filter(filter).filterNot { trip ->
                    val leg = trip.legs.singleOrNull()
                    trip.type == JourneyType.PUBLIC_TRANSPORT &&
                        leg?.isPublicTransport == false &&
                        trip.legs.firstOrNull()?.transportation?.transportMode == TransportMode.WALKING
                })
            } else {
                val filtered = it.trips.filter(filter)
                val shortWalkTrips = filtered.filter { trip ->
                    val leg = trip.legs.singleOrNull()
                    val isWalk = trip.type == JourneyType.PUBLIC_TRANSPORT &&
                        leg?.isPublicTransport == false &&
                        trip.legs.firstOrNull()?.transportation?.transportMode == TransportMode.WALKING
                    // A short walk is 2000 or less, and a missing distance becomes
                    // Float.MAX_VALUE, so it never counts; 1500 qualifies and 2500 does not.
                    isWalk &&
                        ((trip.legs.firstOrNull()?.distance ?: Float.MAX_VALUE) <= 2000f)
                }
                var trips = filtered
                if (shortWalkTrips.isNotEmpty()) {
                    val reordered = filtered.toMutableList()
                    // Each short walking trip is moved to the front in turn
                    for (trip in shortWalkTrips) {
                        val index = reordered.indexOf(trip)
                        if (index >= 0) {
                            // Each match is moved to index 0 in list order, so the last one ends
                            // up first: [A, W1, B, W2] becomes [W2, W1, A, B].
                            reordered.add(0, reordered.removeAt(index))
                        }
                    }
                    trips = reordered
                }
                // DriveFirst still puts valid bookable drive trips ahead of the short walks moved
                // forward above.
                DriveFirst.invoke(trips)
            }

            SearchTripResult(filter2, it.duration)
        } ?: SearchTripResult(listOf(), null)
    }

    companion object {
        /**
         * Stable partition: valid bookable drive trips come first, followed by all other trips,
         * and each group keeps its original relative order.
         */
        private val DriveFirst: (List<Trip>) -> List<Trip> = { trips ->
            trips.filter { it.type == JourneyType.DRIVE && it.isValidBookableJourney() } +
                trips.filterNot { it.type == JourneyType.DRIVE && it.isValidBookableJourney() }
        }
    }
}
