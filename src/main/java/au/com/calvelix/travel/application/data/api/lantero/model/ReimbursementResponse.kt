package au.com.calvelix.travel.application.data.api.lantero.model

import C9.b_2
import reimbursement.model.Submission

data class ReimbursementResponse(@b_2("submissionId") val submissionId: Int?) {
    /**
     * Passes submissionId through unchanged, even when null; nothing is checked here.
     */
    fun mapToDomain(): Submission = Submission(submissionId)
}
