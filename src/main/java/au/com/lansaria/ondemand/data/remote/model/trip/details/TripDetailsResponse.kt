/*
 * Wraps the remote trip payload and turns it into the domain TripDetailsDTO in a single pass. It
 * copies the id, times, cost and passenger count, and builds one location entry for each end of
 * the trip.
 */
package au.com.lansaria.ondemand.data.remote.model.trip.details

import androidx.compose.runtime.internal.StabilityInferred

import au.com.lansaria.ondemand.domain.model.trip.details.TripDetailsDTO
import au.com.lansaria.ondemand.ui.lanveno.dto.PickupDropoffLocationInfoDTO

import com.google.android.gms.maps.model.LatLng

import app.ui.events.OnDemandStatus

@StabilityInferred(parameters = 1)
data class TripDetailsResponse(
    val trip: Trip
) {

    /**
     * Each end's description is used as both its id and its address, and the walking time in
     * minutes goes into the type field. onDemandStatus must match an OnDemandStatus constant name
     * exactly, or valueOf throws IllegalArgumentException.
     */
    fun mapToDomain(): TripDetailsDTO {
        // Integer division does the rounding: 89 seconds gives (89 + 30) / 60 = 1 and 90 gives 2.
        // licensePlate ends up null when either vehicleInfo or its plate is null.
        return TripDetailsDTO(
            id = trip.tripId,
            status = OnDemandStatus.valueOf(trip.onDemandStatus),
            departureTime = trip.pickupEta,
            arrivalTime = trip.dropoffEta,
            pickUpLocation = PickupDropoffLocationInfoDTO(
                id = trip.pickup.description,
                // walking time in seconds, rounded to the nearest minute
                type = ((trip.pickupWalkingTime + 30) / 60),
                address = trip.pickup.description,
                addressLatLng = LatLng(trip.pickup.lat, trip.pickup.lng)
            ),
            dropOffLocation = PickupDropoffLocationInfoDTO(
                id = trip.dropoff.description,
                type = ((trip.dropoffWalkingTime + 30) / 60),
                address = trip.dropoff.description,
                addressLatLng = LatLng(trip.dropoff.lat, trip.dropoff.lng)
            ),
            costInCents = trip.cost,
            passengerCount = trip.passengerCount,
            licensePlate = trip.vehicleInfo?.licensePlate
        )
    }
}
