package au.com.calvelix.travel.application.data.api.lantero.model.ctp

import json.SerializedName

data class CTPTravelTokenCreateResponse(
    @SerializedName("userTokenId")
    val userTokenId: String,
) {

    /**
     * Copies userTokenId unchanged; an empty id passes through without checks.
     */
    fun mapToDomain(): CTPTravelToken =
        CTPTravelToken(
            travelToke = userTokenId,
        )
}
