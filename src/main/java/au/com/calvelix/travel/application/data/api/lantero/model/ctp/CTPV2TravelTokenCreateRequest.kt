/*
 * Request body pairing an access token with a nullable nonce, both under Gson names.
 */
package au.com.calvelix.travel.application.data.api.lantero.model.ctp

import com.google.gson.annotations.SerializedName

data class CTPV2TravelTokenCreateRequest(
    @SerializedName("accessToken") val accessToken: String,
    @SerializedName("nonce") val nonce: String?
)
