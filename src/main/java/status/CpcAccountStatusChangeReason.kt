package status

/**
 * Why a contactless payment account last changed status; [reason] is the code the server sends.
 */
enum class CpcAccountStatusChangeReason(val reason: String) {
    REVENUE_INSPECTION_NON_COMPLIANCE("REVENUE_INSPECTION_NON_COMPLIANCE"),
    BANK_REJECTION("BANK_REJECTION"),
    USER_OPERATION("USER_OPERATION"),
}
