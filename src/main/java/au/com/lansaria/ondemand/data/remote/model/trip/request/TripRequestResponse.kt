/*
 * Turns a Gson-parsed trip request response into its domain form. Gson fills TripRequestResponse
 * and its list of Trips from JSON, and mapToDomain builds one TripsDTO per entry, in list order.
 * It copies scalar fields directly and rebuilds the pickup and drop-off points as domain objects.
 */
package au.com.lansaria.ondemand.data.remote.model.trip.request

import au.com.lansaria.ondemand.domain.model.trip.request.CoordDTO
import au.com.lansaria.ondemand.domain.model.trip.request.DropoffDTO
import au.com.lansaria.ondemand.domain.model.trip.request.PickupDTO
import au.com.lansaria.ondemand.domain.model.trip.request.TripRequestResponseDTO
import au.com.lansaria.ondemand.domain.model.trip.request.TripsDTO
import com.google.gson.annotations.SerializedName

/**
 * The trips property is a var, so mapToDomain reads whatever list it holds at call time; an empty
 * list maps to an empty list.
 */
data class TripRequestResponse(
    @SerializedName("trips")
    var trips: List<Trips>
) {
    /** Maps the remote response to the domain model. */
    fun mapToDomain(): TripRequestResponseDTO = TripRequestResponseDTO(
        trips = trips.map{
            // Pickup and drop-off are built even when the remote point is null. A missing pickup
            // gives a PickupDTO whose coordinates and description are all null.
            TripsDTO(
                tripId = it.tripId,
                proposalId = it.proposalId,
                currency = it.currency,
                priceInCents = it.priceInCents,
                pickup = PickupDTO(
                    CoordDTO(
                        latitude = it.pickup?.coord?.latitude,
                        longitude = it.pickup?.coord?.longitude
                    ),
                    description = it.pickup?.description
                ),
                departureTime = it.departureTime,
                earliestDepartureTime = it.earliestDepartureTime,
                latestDepartureTime = it.latestDepartureTime,
                pickupWalkingTime = it.pickupWalkingTime,
                dropOff = DropoffDTO(
                    CoordDTO(
                        latitude = it.dropOff?.coord?.latitude,
                        longitude = it.dropOff?.coord?.longitude
                    ),
                    description = it.dropOff?.description
                ),
                arrivalTime = it.arrivalTime,
                earliestArrivalTime = it.earliestArrivalTime,
                latestArrivalTime = it.latestArrivalTime,
                dropOffWalkingTime = it.dropOffWalkingTime,
            )
        }
    )
}
