/*
 * Gson maps an error body into this; either field may be null.
 */
package au.com.calvelix.travel.application.data.api.lantero.model

import com.google.gson.annotations.SerializedName

data class LanteRoError(
    @SerializedName("error") val error: String?,
    @SerializedName("code") val code: String?
)
