/*
 * Gson-mapped pickup place pairing a nested Coord with a free-text description.
 */
package au.com.lansaria.ondemand.data.remote.model.trip.request

import com.google.gson.annotations.SerializedName

data class Pickup(
    @SerializedName("coord")
    val coord: Coord?,
    @SerializedName("description")
    val description: String?
)
