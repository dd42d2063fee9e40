package au.com.lansaria.ondemand.data.remote.model.trip.request

import C9.b_2

/**
 * passengerType alone has neither null nor a default, so every caller must supply it;
 * wheelchairAccessible defaults to false.
 */
data class TripRequest(
    @b_2("tpaId")
    val tpaId: String?,
    @b_2("origin")
    val origin: Origin?,
    @b_2("destination")
    val destination: Destination?,
    @b_2("departureTime")
    val departureTime: String?,
    @b_2("arrivalTime")
    val arrivalTime: String?,
    @b_2("additionalPassengers")
    val additionalPassengers: List<AdditionalPassengers>?,
    @b_2("wheelchairAccessible")
    val wheelchairAccessible: Boolean = false,
    @b_2("passengerType")
    val passengerType: String
)
