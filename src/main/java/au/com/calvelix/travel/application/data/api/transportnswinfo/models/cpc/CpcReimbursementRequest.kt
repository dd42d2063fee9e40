package au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc

import C9.b_2

data class CpcReimbursementRequest(
    @b_2("contact")
    val contact: String,

    @b_2("email")
    val email: String,

    @b_2("firstName")
    val firstName: String,

    @b_2("lastName")
    val lastName: String,

    @b_2("reimbursements")
    val reimbursements: MutableList<Reimbursement> = mutableListOf(),

    @b_2("channel")
    val channel: Int,

    @b_2("acceptedTermsAndConditions")
    val acceptedTermsAndConditions: Boolean = true
) {
    data class Reimbursement(
        @b_2("additionalInformation")
        val additionalInformation: String,

        @b_2("reasonForReimbursement")
        val reasonForReimbursement: Int,

        @b_2("tripReferenceNumber")
        val tripReferenceNumber: String,
    )

    /**
     * Appends to this request's own list and returns the result of that list's add call.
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
