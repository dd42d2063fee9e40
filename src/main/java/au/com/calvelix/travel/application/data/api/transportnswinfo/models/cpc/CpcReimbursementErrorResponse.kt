/*
 * Turns a reimbursement error body into a CpcReimbursementException when any entry's context key
 * is "email" or "contact". mapToException first checks containsExpectedErrorType, then adds one
 * error type for each matching key. A body holding both keys gives an exception carrying EMAIL and
 * CONTACT.
 */
package au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc

import com.google.gson.annotations.SerializedName
import exceptions.CpcReimbursementException

data class CpcReimbursementErrorResponse(
    @SerializedName("error_description")
    val errorDescription: List<ErrorDescription?>?,
) {
    data class ErrorDescription(
        @SerializedName("context")
        val context: Context?,
    ) {
        data class Context(
            @SerializedName("key")
            val key: String?,
        )
    }

    enum class ErrorKeys(val key: String) {
        EMAIL("email"),
        CONTACT("contact")
    }

    fun containsEmailError() = errorDescription?.any { it?.context?.key == ErrorKeys.EMAIL.key } == true

    fun containsContactError() = errorDescription?.any { it?.context?.key == ErrorKeys.CONTACT.key } == true

    /**
     * Null entries and null keys become empty strings, which match neither enum key. A null list
     * gives false.
     */
    fun containsExpectedErrorType() = ErrorKeys.values().any { key ->
        errorDescription
            ?.map { it?.context?.key ?: "" }
            ?.contains(key.key) == true
    }

    /**
     * A body with only unknown keys gives null rather than an exception with no errors.
     */
    fun mapToException(): CpcReimbursementException? =
        if (containsExpectedErrorType().not()) {
            null
        } else {
            CpcReimbursementException(null).apply {
                if (containsEmailError()) {
                    errors.add(CpcReimbursementException.ErrorType.EMAIL)
                }
                if (containsContactError()) {
                    errors.add(CpcReimbursementException.ErrorType.CONTACT)
                }
            }
        }
}
