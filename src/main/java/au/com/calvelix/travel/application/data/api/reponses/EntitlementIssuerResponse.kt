/*
 * Holds one entitlement issuer as read by Gson, with every field nullable, and turns it into the
 * domain model with non-null defaults.
 */
package au.com.calvelix.travel.application.data.api.reponses

import au.com.calvelix.travel.application.domain.models.EntitlementIssuer
import com.google.gson.annotations.SerializedName

data class EntitlementIssuerResponse(
    @SerializedName("TAOrganisationCode")
    val organisationCode: String?,
    @SerializedName("EntitlementIssuerCode")
    val issuerCode: String?,
    @SerializedName("IssuerPhone")
    val issuerPhone: String?,
    @SerializedName("EntitlementIssuerName")
    val issuerName: String?,
    @SerializedName("IssuerCategory")
    val issuerCategory: String?,
    @SerializedName("IssuerWebsite")
    val issuerWebsite: String?,
    @SerializedName("FareCategoryCode")
    val fareCategoryCode: Int?,
    @SerializedName("IssuerAltName")
    val issuerAltName: String?,
) {
    /**
     * Replaces each missing text value with an empty string and a missing fare category code with
     * 0, so the domain object gets no nulls.
     */
    fun mapToDomain(): EntitlementIssuer {
        // Arguments bind by position, so their order must match the constructor's parameter order.
        return EntitlementIssuer(
            organisationCode ?: "",
            issuerCode ?: "",
            issuerPhone ?: "",
            issuerName ?: "",
            issuerCategory ?: "",
            issuerWebsite ?: "",
            fareCategoryCode ?: 0,
            issuerAltName ?: ""
        )
    }
}
