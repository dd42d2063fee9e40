/*
 * Holds one trip's details as received from the remote source: cost, pickup and dropoff places,
 * ETA strings, walking times, distances and status strings.
 */
package au.com.lansaria.ondemand.data.remote.model.trip.details

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Only vehicleInfo can be null. The mapping in TripDetailsResponse never reads tripStatus, the
 * distances or the earliest and latest ETAs.
 */
@StabilityInferred(parameters = 1)
data class Trip(
    val cost: Int,
    val dropoff: Dropoff,
    val dropoffDistance: Int,
    val dropoffEta: String,
    val dropoffWalkingTime: Int,
    val earliestDropoffEta: String,
    val earliestPickupEta: String,
    val latestDropoffEta: String,
    val latestPickupEta: String,
    val pickup: Pickup,
    val pickupDistance: Int,
    val pickupEta: String,
    val pickupWalkingTime: Int,
    val tripId: String,
    val tripStatus: String,
    val onDemandStatus: String,
    val passengerCount: Int,
    val vehicleInfo: VehicleInfo?
)
