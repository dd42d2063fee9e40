package exceptions

/**
 * A reimbursement request the server rejected; [errors] says which submitted fields were at fault.
 */
class CpcReimbursementException(message: String?) : RuntimeException(message) {
    val errors: MutableList<ErrorType> = mutableListOf()

    enum class ErrorType {
        EMAIL,
        CONTACT
    }
}
