package au.com.lansaria.ondemand.data.remote.model.trip.request

import C9.b_2

/**
 * Both fields are nullable, so a Coord may hold only one coordinate, or neither.
 */
data class Coord(
    @b_2("latitude")
    val latitude: Double?,
    @b_2("longitude")
    val longitude: Double?
)
