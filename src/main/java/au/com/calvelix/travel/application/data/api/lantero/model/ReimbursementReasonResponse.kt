package au.com.calvelix.travel.application.data.api.lantero.model

import C9.b_2
import reimbursement.model.Reason

data class ReimbursementReasonResponse(
    @b_2("data") val data: List<ReasonResponse>?
) {
    data class ReasonResponse(
        @b_2("id") val id: Int?,
        @b_2("reason") val reason: String?
    ) {
        /**
         * Yields null when id or reason is missing, so only complete pairs become a Reason.
         */
        fun mapToDomain(): Reason? {
            return if (id != null && reason != null) {
                Reason(id, reason)
            } else {
                null
            }
        }
    }
}
