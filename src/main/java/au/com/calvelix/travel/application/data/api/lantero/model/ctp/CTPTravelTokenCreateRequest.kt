/*
 * Request body whose access token Gson serializes under the JSON key accessToken.
 */
package au.com.calvelix.travel.application.data.api.lantero.model.ctp

import com.google.gson.annotations.SerializedName

data class CTPTravelTokenCreateRequest(
    @SerializedName("accessToken")
    val accessToken: String,
)
