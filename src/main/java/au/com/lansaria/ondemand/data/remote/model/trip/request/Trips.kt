/*
 * Holds one trip option as Gson reads it, with each property bound to the JSON key in its
 * SerializedName annotation.
 */
package au.com.lansaria.ondemand.data.remote.model.trip.request

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys are "dropoff" and "dropoffWalkingTime", while the properties are spelled dropOff,
 * so a rename must keep the annotation strings. priceInCents is the only non-nullable property.
 */
data class Trips(
    @SerializedName("tripId")
    val tripId: String?,
    @SerializedName("proposalId")
    val proposalId: String?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("priceInCents")
    val priceInCents: Int,
    @SerializedName("pickup")
    val pickup: Pickup?,
    @SerializedName("departureTime")
    val departureTime: String?,
    @SerializedName("earliestDepartureTime")
    val earliestDepartureTime: String?,
    @SerializedName("latestDepartureTime")
    val latestDepartureTime: String?,
    @SerializedName("pickupWalkingTime")
    val pickupWalkingTime: Int?,
    @SerializedName("dropoff")
    val dropOff: Dropoff?,
    @SerializedName("arrivalTime")
    val arrivalTime: String?,
    @SerializedName("earliestArrivalTime")
    val earliestArrivalTime: String?,
    @SerializedName("latestArrivalTime")
    val latestArrivalTime: String?,
    @SerializedName("dropoffWalkingTime")
    val dropOffWalkingTime: Int?
)
