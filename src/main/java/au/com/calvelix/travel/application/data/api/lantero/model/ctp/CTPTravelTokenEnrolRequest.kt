/*
 * Enrol request body whose token id Gson writes under the JSON key tokenId.
 */
package au.com.calvelix.travel.application.data.api.lantero.model.ctp

import com.google.gson.annotations.SerializedName

data class CTPTravelTokenEnrolRequest(
    @SerializedName("tokenId")
    val tokenId: String,
)
