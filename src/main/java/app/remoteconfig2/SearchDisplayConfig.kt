/*
 * Gson-bound display limits; homeDisplayMaxTrips and tpDbDisplayMaxLocations map to differently
 * named nullable properties.
 */
package app.remoteconfig2

import com.google.gson.annotations.SerializedName

data class SearchDisplayConfig(
    @SerializedName("homeDisplayMaxTrips") val searchDisplayMaxTrips: Int?,
    @SerializedName("tpDbDisplayMaxLocations") val searchDisplayMaxLocations: Int?
)
