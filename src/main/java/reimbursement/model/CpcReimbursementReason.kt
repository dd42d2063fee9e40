/*
 * Pairs a reimbursement reason's text with its integer id.
 */
package reimbursement.model

data class CpcReimbursementReason(
    val id: Int,
    val reason: String,
)
