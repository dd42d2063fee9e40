/*
 * Gson serialises this request body for a reimbursement claim: contact details, a channel number,
 * acceptance of the terms, and a list of reimbursement entries.
 */
package au.com.calvelix.travel.application.data.api.lantero.model

import com.google.gson.annotations.SerializedName

data class ReimbursementRequest(
    @SerializedName("firstName") val firstName: String,
    @SerializedName("lastName") val lastName: String,
    @SerializedName("email") val email: String,
    @SerializedName("contact") val contact: String,
    @SerializedName("channel") val channel: Int,
    @SerializedName("reimbursements") val reimbursements: List<Reimbursement>,
    @SerializedName("acceptedTermsAndConditions") val acceptedTermsAndConditions: Boolean
) {

    /**
     * Each entry pairs a trip reference with a reason sent as an Int id rather than as text.
     */
    data class Reimbursement(
        @SerializedName("tripReferenceNumber") val tripReferenceNumber: String,
        @SerializedName("reasonForReimbursement") val reasonForReimbursement: Int,
        @SerializedName("additionalInformation") val additionalInformation: String
    )
}
