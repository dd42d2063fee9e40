package au.com.lansaria.ondemand.data.remote.model.trip.request

import C9.b_2

/**
 * coord and description are each nullable, so neither is needed to build a Dropoff.
 */
data class Dropoff(
    @b_2("coord")
    val coord: Coord?,
    @b_2("description")
    val description: String?
)
