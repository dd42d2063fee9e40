/*
 * Extracts reimbursement reasons from the response's data list as domain objects.
 */
package auth.di

import au.com.calvelix.travel.application.data.api.lantero.model.ReimbursementReasonResponse
import reimbursement.model.CpcReimbursementReason as Reason

internal object ReimbursementReasonsMapper : (ReimbursementReasonResponse?) -> List<Reason>? {
    /**
     * A null response or null data gives null; reasons that map to null are skipped.
     */
    override fun invoke(response: ReimbursementReasonResponse?): List<Reason>? =
        response?.data?.mapNotNull { reason -> reason.mapToDomain() }
}
