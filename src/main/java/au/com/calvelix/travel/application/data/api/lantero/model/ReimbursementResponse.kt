/*
 * Holds the submission id Gson reads and passes it, possibly null, into the domain submission.
 */
package au.com.calvelix.travel.application.data.api.lantero.model

import com.google.gson.annotations.SerializedName
import reimbursement.model.CpcReimbursementSubmission as Submission

data class ReimbursementResponse(@SerializedName("submissionId") val submissionId: Int?) {
    fun mapToDomain(): Submission = Submission(submissionId)
}
