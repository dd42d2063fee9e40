package au.com.lansaria.ondemand.data.remote.model.trip.request

import C9.b_2

/**
 * Same fields as Dropoff, but its own type; both fields are nullable.
 */
data class Pickup(
    @b_2("coord")
    val coord: Coord?,
    @b_2("description")
    val description: String?
)
