package au.com.lansaria.ondemand.data.remote.model.trip.request

import C9.b_2

/**
 * Same fields as Origin, but a separate type, so the two cannot be swapped.
 */
data class Destination(
    @b_2("latitude")
    val latitude: Double?,
    @b_2("longitude")
    val longitude: Double?
)
