/*
 * Gson-mapped latitude and longitude pair, nested inside pickup and dropoff points.
 */
package au.com.lansaria.ondemand.data.remote.model.trip.request

import com.google.gson.annotations.SerializedName

data class Coord(
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?
)
