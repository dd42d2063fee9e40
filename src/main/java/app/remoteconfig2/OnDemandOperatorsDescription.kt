/*
 * Gson model pairing a nullable title and description for on-demand operators.
 */
package app.remoteconfig2

import com.google.gson.annotations.SerializedName

data class OnDemandOperatorsDescription(
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?
)
