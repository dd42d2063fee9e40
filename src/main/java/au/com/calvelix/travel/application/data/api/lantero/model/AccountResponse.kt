/*
 * Describes one account as read from JSON by Gson. Every field except isVerified may be null. The
 * nested token list is what the mapping functions in AccountResponseKt use to pick the card
 * number, card type and id for a domain card.
 */
package au.com.calvelix.travel.application.data.api.lantero.model

import com.google.gson.annotations.SerializedName

data class AccountResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("tokenId")
    val lansaRiaTokenId: String?,
    @SerializedName("balance")
    val balance: Int?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("isVerified")
    val isVerified: Boolean,
    @SerializedName("isExpired")
    val isExpired: Boolean?,
    @SerializedName("tokens")
    val ctpTokens: List<CtpToken>?
) {
    /**
     * A single card token under an account; mapToDomain drops it unless id, status and cardPartial
     * are all present.
     */
    data class CtpToken(
        @SerializedName("id")
        val id: Int?,
        @SerializedName("masterPgCardPartial")
        val masterPgCardPartial: String?,
        @SerializedName("status")
        val status: String?,
        @SerializedName("cardType")
        val cardType: String?,
        @SerializedName("cardPartial")
        val cardPartial: String?
    )
}
