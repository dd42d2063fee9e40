package au.com.calvelix.travel.application.data.api.lantero.model

import C9.b_2

/**
 * Unlike the response models, every field here is non-null, so each value must be supplied when
 * building the request.
 */
data class ReimbursementRequest(
    @b_2("firstName") val firstName: String,
    @b_2("lastName") val lastName: String,
    @b_2("email") val email: String,
    @b_2("contact") val contact: String,
    @b_2("channel") val channel: Int,
    @b_2("reimbursements") val reimbursements: List<Reimbursement>,
    @b_2("acceptedTermsAndConditions") val acceptedTermsAndConditions: Boolean
) {

    data class Reimbursement(
        @b_2("tripReferenceNumber") val tripReferenceNumber: String,
        @b_2("reasonForReimbursement") val reasonForReimbursement: Int,
        @b_2("additionalInformation") val additionalInformation: String
    )
}
