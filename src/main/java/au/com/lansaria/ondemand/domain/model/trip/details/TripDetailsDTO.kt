/*
 * Immutable trip details: status, times, both endpoints, cost, passenger count and an optional
 * licence plate, plus a curve that ListMerger.merge builds once at construction from the two
 * endpoint coordinates.
 */
package au.com.lansaria.ondemand.domain.model.trip.details

import au.com.lansaria.ondemand.ui.lanveno.dto.PickupDropoffLocationInfoDTO
import com.google.android.gms.maps.model.LatLng
import app.ui.events.OnDemandStatus
import app.ui.map.ListMerger

/**
 * Cost is a whole number of cents, so 1250 means 12.50; licensePlate may be null and needs a check
 * before use.
 */
data class TripDetailsDTO(
    val id: String,
    val status: OnDemandStatus,
    val departureTime: String,
    val arrivalTime: String,
    val pickUpLocation: PickupDropoffLocationInfoDTO,
    val dropOffLocation: PickupDropoffLocationInfoDTO,
    val costInCents: Int,
    val passengerCount: Int,
    val licensePlate: String?
) {
    // Points between pick-up and drop-off; not part of equals/hashCode/toString.
    val originDestCurve: List<LatLng> = ListMerger.merge(pickUpLocation.addressLatLng, dropOffLocation.addressLatLng)
}
