/*
 * Holds the submissionId from a reimbursement response, and mapToDomain wraps it in the domain
 * CpcReimbursementSubmission.
 */
package au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc

import com.google.gson.annotations.SerializedName
import reimbursement.model.CpcReimbursementSubmission as Submission

data class CpcReimbursementResponse(
    @SerializedName("submissionId")
    val submissionId: Int
) {
    fun mapToDomain() = Submission(submissionId)
}
