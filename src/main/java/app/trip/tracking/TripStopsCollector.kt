/*
 * Turns an optional trip into geofences. It clears the repository's geofences, then for each leg
 * with a train, metro, bus, light rail or ferry mode it builds a LocationFix for each of the stops
 * at indexes 1, 2 and 3 that exist. Each fix carries that stop's coordinate, the leg's per-mode
 * number and the stop index. All fixes from all legs go to the repository in one addGeofences
 * call, and apply lets the class act as an RxJava mapping step.
 */
package app.trip.tracking

import app.tracking.journey.GeofenceRepository
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import java.util.Optional
import io.reactivex.rxjava3.functions.Function

/**
 * Collects the second to fourth stop of every tracked leg of a trip and hands them to the repository.
 */
class TripStopsCollector(private val tripTrackingRepository: GeofenceRepository) : Function<Optional<Trip>, Unit> {

    fun collectStopCoordinates(trip: Optional<Trip>) {
        // Clearing runs before the presence check, so an empty Optional still removes every
        // geofence.
        tripTrackingRepository.removeAllGeofences()
        if (!trip.isPresent) return

        val collectedCoordinates = arrayListOf<LocationFix>()

        // A null leg list adds nothing; a null transportation falls to the else branch.
        trip.orElse(null)?.legs?.forEach { leg ->
            val stops = leg.stopSequence
            val transport = leg.transportation

            // Per-mode value; -1 means the leg is skipped.
            val transportationCode = when (transport?.mode) {
                TransportMode.TRAIN, TransportMode.METRO -> 150
                TransportMode.BUS, TransportMode.LIGHT_RAIL -> 50
                TransportMode.FERRY -> 100
                else -> -1
            }

            if (transportationCode != -1) {
                // Stop 0 is never collected; a three-stop leg yields fixes for indexes 1 and 2
                // only.
                if (stops.size >= 2)
                    collectedCoordinates += LocationFix(
                        stops[1].geoCoordinate,
                        transportationCode,
                        1
                    )

                if (stops.size >= 3)
                    collectedCoordinates += LocationFix(
                        stops[2].geoCoordinate,
                        transportationCode,
                        2
                    )

                if (stops.size >= 4)
                    collectedCoordinates += LocationFix(
                        stops[3].geoCoordinate,
                        transportationCode,
                        3
                    )
            }
        }

        // When no leg qualifies, addGeofences is skipped and the repository stays empty after the
        // clear.
        if (collectedCoordinates.isNotEmpty()) {
            tripTrackingRepository.addGeofences(collectedCoordinates)
        }
    }

    override fun apply(trip: Optional<Trip>) = collectStopCoordinates(trip)
}
