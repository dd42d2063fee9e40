/*
 * Gson reads the opt-in reply; success is null when the field is absent.
 */
package au.com.calvelix.travel.application.data.api.lantero.model

import com.google.gson.annotations.SerializedName

data class OptInMarketingResponse(
    @SerializedName("success") val success: Boolean?
)
