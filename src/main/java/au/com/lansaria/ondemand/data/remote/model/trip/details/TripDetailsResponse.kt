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
     * onDemandStatus must exactly match an OnDemandStatus constant name, case included, or valueOf
     * throws IllegalArgumentException.
     */
    fun mapToDomain(): TripDetailsDTO {
        // Adding 30 before integer division rounds halves up: 89 s gives (89+30)/60 = 1 minute, 90
        // s gives 2. The label reuses the description.
        return TripDetailsDTO(
            tripId = trip.tripId,
            status = OnDemandStatus.valueOf(trip.onDemandStatus),
            pickupEta = trip.pickupEta,
            dropoffEta = trip.dropoffEta,
            pickup = PickupDropoffLocationInfoDTO(
                description = trip.pickup.description,
                // walking time in seconds, rounded to the nearest minute
                walkingTimeInMinutes = ((trip.pickupWalkingTime + 30) / 60),
                label = trip.pickup.description,
                coordinates = LatLng(trip.pickup.lat, trip.pickup.lng)
            ),
            dropoff = PickupDropoffLocationInfoDTO(
                description = trip.dropoff.description,
                walkingTimeInMinutes = ((trip.dropoffWalkingTime + 30) / 60),
                label = trip.dropoff.description,
                coordinates = LatLng(trip.dropoff.lat, trip.dropoff.lng)
            ),
            tripCost = trip.cost,
            passengerCount = trip.passengerCount,
            licensePlate = trip.vehicleInfo?.licensePlate
        )
    }
}
