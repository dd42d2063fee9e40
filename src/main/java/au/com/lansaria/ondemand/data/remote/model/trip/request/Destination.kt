/*
 * Gson-mapped trip end point, given as flat latitude and longitude, both nullable.
 */
package au.com.lansaria.ondemand.data.remote.model.trip.request

import com.google.gson.annotations.SerializedName

data class Destination(
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?
)
