/*
 * Gson parses a list of reimbursement reasons, and mapToDomain turns each entry into a domain
 * reason.
 */
package au.com.calvelix.travel.application.data.api.lantero.model

import com.google.gson.annotations.SerializedName
import reimbursement.model.CpcReimbursementReason as Reason

data class ReimbursementReasonResponse(
    @SerializedName("data") val data: List<ReasonResponse>?
) {
    data class ReasonResponse(
        @SerializedName("id") val id: Int?,
        @SerializedName("reason") val reason: String?
    ) {
        fun mapToDomain(): Reason? {
            // Both fields must be present, or null is returned instead of a partial reason.
            return if (id != null && reason != null) {
                Reason(id, reason)
            } else {
                null
            }
        }
    }
}
