/*
 * Gson body for the entitlement nested in the add-card request: issuer code and entitlement id,
 * first and last name, date of birth as a string, and a consent flag, all non-null.
 */
package au.com.calvelix.travel.application.data.api.requests

import com.google.gson.annotations.SerializedName

data class EntitlementRequest(
    @SerializedName("EntitlementIssuerCode")
    val issuerCode: String,
    @SerializedName("EntitlementIssuerEntitlementId")
    val issuerEntitlementId: String,
    @SerializedName("FirstName")
    val firstName: String,
    @SerializedName("LastName")
    val lastName: String,
    @SerializedName("DateOfBirth")
    val dateOfBirth: String,
    @SerializedName("ConsentFlag")
    val consentFlag: Boolean
)
