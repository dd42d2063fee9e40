/*
 * Wraps the JSON array under the key "EntitlementIssuer" as a list of issuer responses.
 */
package au.com.calvelix.travel.application.data.api.reponses

import com.google.gson.annotations.SerializedName

data class EntitlementIssuerListResponse(
    @SerializedName("EntitlementIssuer")
    val issuers: List<EntitlementIssuerResponse>
)
