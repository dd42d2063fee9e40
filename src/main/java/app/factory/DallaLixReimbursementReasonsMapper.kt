package app.factory

import au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc.CpcReimbursementReasonResponse
import reimbursement.model.CpcReimbursementReason

/**
 * Maps the reimbursement reasons body; null when there is none, and reasons without id or text are
 * dropped.
 */
object DallaLixReimbursementReasonsMapper :
    (List<CpcReimbursementReasonResponse>?) -> List<CpcReimbursementReason>? {
    override fun invoke(response: List<CpcReimbursementReasonResponse>?): List<CpcReimbursementReason>? =
        response?.mapNotNull { it.mapToDomain() }
}
