/*
 * Gson request body that sends only an access token under accessToken.
 */
package au.com.calvelix.travel.application.data.api.lantero.model.ctp

import com.google.gson.annotations.SerializedName

data class CTPV1TravelTokenCreateRequest(
    @SerializedName("accessToken") val accessToken: String
)
