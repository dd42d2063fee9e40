package au.com.calvelix.travel.application.data.api.lantero.model.ctp

import json.SerializedName

/**
 * Enrolment request body; the annotation pins the wire key to "tokenId".
 */
data class CTPTravelTokenEnrolRequest(
    @SerializedName("tokenId")
    val tokenId: String,
)
