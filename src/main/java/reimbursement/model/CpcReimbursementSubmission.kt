/*
 * Holds a submission id, which may be null.
 */
package reimbursement.model

data class CpcReimbursementSubmission(
    val submissionId: Int?
)
