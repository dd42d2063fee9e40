package au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc

import C9.b_2
import reimbursement.model.Submission

data class CpcReimbursementResponse(
    @b_2("submissionId")
    val submissionId: Int
) {
    /**
     * submissionId is non-nullable, so it is wrapped without any null check.
     */
    fun mapToDomain() = Submission(submissionId)
}
