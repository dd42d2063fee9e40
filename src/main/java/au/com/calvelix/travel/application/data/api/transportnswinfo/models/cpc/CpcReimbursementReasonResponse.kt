package au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc

import C9.b_2
import reimbursement.model.Reason

data class CpcReimbursementReasonResponse(
    @b_2("Id")
    val id: Int?,

    @b_2("Reason")
    val reason: String?,
) {
    /**
     * If either field is missing the whole reason is dropped, rather than building a partial
     * Reason.
     */
    fun mapToDomain(): Reason? = if ((id == null) || (reason == null)) null else Reason(id, reason)
}
