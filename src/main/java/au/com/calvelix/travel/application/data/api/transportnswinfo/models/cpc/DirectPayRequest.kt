/*
 * Two-string request body that Gson writes under capitalized JSON keys instead of the property
 * names.
 */
package au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc

import com.google.gson.annotations.SerializedName

data class DirectPayRequest(
    @SerializedName("KeyName")
    val keyName: String,
    @SerializedName("DirectPayData")
    val directPayData: String
)
