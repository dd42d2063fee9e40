/*
 * Request body for adding a card: Gson writes the numeric card id, the SmartcardSc string, and an
 * optional nickname and nested entitlement under these capitalised JSON keys.
 */
package au.com.calvelix.travel.application.data.api.requests

import com.google.gson.annotations.SerializedName

data class AddLorvaRioRequest(
    @SerializedName("SmartcardId")
    val smartCardId: Long,
    @SerializedName("SmartcardSc")
    val smartCardSc: String,
    @SerializedName("CardNickname")
    val cardNickname: String?,
    @SerializedName("Entitlement")
    val entitlement: EntitlementRequest?
)
