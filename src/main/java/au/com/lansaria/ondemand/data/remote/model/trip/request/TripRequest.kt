/*
 * Trip request body that Gson writes as JSON under each SerializedName key, with flat origin and
 * destination points and a list of extra passengers.
 */
package au.com.lansaria.ondemand.data.remote.model.trip.request

import com.google.gson.annotations.SerializedName

/**
 * Only wheelchairAccessible and passengerType are non-null, and only wheelchairAccessible may be
 * omitted, defaulting to false.
 */
data class TripRequest(
    @SerializedName("tpaId")
    val tpaId: String?,
    @SerializedName("origin")
    val origin: Origin?,
    @SerializedName("destination")
    val destination: Destination?,
    @SerializedName("departureTime")
    val departureTime: String?,
    @SerializedName("arrivalTime")
    val arrivalTime: String?,
    @SerializedName("additionalPassengers")
    val additionalPassengers: List<AdditionalPassengers>?,
    @SerializedName("wheelchairAccessible")
    val wheelchairAccessible: Boolean = false,
    @SerializedName("passengerType")
    val passengerType: String
)
