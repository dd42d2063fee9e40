/*
 * Create response whose token id Gson reads from the JSON key userTokenId, then converts to the
 * domain token type.
 */
package au.com.calvelix.travel.application.data.api.lantero.model.ctp

import com.google.gson.annotations.SerializedName

data class CTPTravelTokenCreateResponse(
    @SerializedName("userTokenId")
    val userTokenId: String,
) {

    /**
     * Copies userTokenId unchanged into the domain type's travelToke field.
     */
    fun mapToDomain(): CTPTravelToken =
        CTPTravelToken(
            travelToke = userTokenId,
        )
}
