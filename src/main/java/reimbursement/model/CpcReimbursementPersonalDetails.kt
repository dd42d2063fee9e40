/*
 * Name, email and mobile plus an acknowledgement flag, all defaulting to empty or false.
 */
package reimbursement.model

data class CpcReimbursementPersonalDetails(
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val mobile: String = "",
    val isAcknowledged: Boolean = false
)
