/*
 * Gson-mapped entry naming one kind of extra passenger and how many travel.
 */
package au.com.lansaria.ondemand.data.remote.model.trip.request

import com.google.gson.annotations.SerializedName

data class AdditionalPassengers(
    @SerializedName("type")
    val type: String?,
    @SerializedName("quantity")
    val quantity: Int = 0
)
