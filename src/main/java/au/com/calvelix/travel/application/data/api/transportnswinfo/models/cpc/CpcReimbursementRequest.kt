/*
 * Builds the JSON body for a reimbursement claim: contact and name details, a channel code, and a
 * list of trips. The list can grow through addReimbursement after the request is built. Terms
 * acceptance defaults to true unless the caller passes false.
 */
package au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc

import com.google.gson.annotations.SerializedName

data class CpcReimbursementRequest(
    @SerializedName("contact")
    val contact: String,

    @SerializedName("email")
    val email: String,

    @SerializedName("firstName")
    val firstName: String,

    @SerializedName("lastName")
    val lastName: String,

    @SerializedName("reimbursements")
    val reimbursements: MutableList<Reimbursement> = mutableListOf(),

    @SerializedName("channel")
    val channel: Int,

    @SerializedName("acceptedTermsAndConditions")
    val acceptedTermsAndConditions: Boolean = true
) {
    /**
     * One claimed trip, serialised as an element of the reimbursements array.
     */
    data class Reimbursement(
        @SerializedName("additionalInformation")
        val additionalInformation: String,

        @SerializedName("reasonForReimbursement")
        val reasonForReimbursement: Int,

        @SerializedName("tripReferenceNumber")
        val tripReferenceNumber: String,
    )

    /**
     * Appends one trip entry to the request's own mutable list and returns the Boolean result of
     * MutableList.add.
     */
    fun addReimbursement(
        additionalInformation: String,
        reasonForReimbursement: Int,
        tripReferenceNumber: String
    ): Boolean {
        return reimbursements.add(
            Reimbursement(
                additionalInformation = additionalInformation,
                reasonForReimbursement = reasonForReimbursement,
                tripReferenceNumber = tripReferenceNumber
            )
        )
    }
}
