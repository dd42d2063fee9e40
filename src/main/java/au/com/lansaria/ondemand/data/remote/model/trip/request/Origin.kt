package au.com.lansaria.ondemand.data.remote.model.trip.request

import C9.b_2

/**
 * Separate from Destination despite identical fields, so one cannot be passed for the other.
 */
data class Origin(
    @b_2("latitude")
    val latitude: Double?,
    @b_2("longitude")
    val longitude: Double?
)
