/*
 * Submits the personal details, the optional reason, the additional info and the optional phone,
 * using submitReimbursement when isNew is true and submitDallaLixReimbursement otherwise.
 */
package app.cpc.tasks

import app.cpc.repository.CpcRepository
import reimbursement.model.CpcReimbursementPersonalDetails as PersonalDetails
import reimbursement.model.CpcReimbursementReason as Reason
import java.util.concurrent.Callable

class SubmitPersonalDetailsTask(
    private val isNew: Boolean,
    private val cpcRepository: CpcRepository,
    private val personalDetails: PersonalDetails,
    private val extraDetails: Reason?,
    private val additionalInfo: String,
    private val phone: String?
) : Callable<Any> {
    /**
     * The chosen call's result is returned as Any, and a null reason or phone is passed straight
     * to the repository.
     */
    override fun call(): Any {
        return if (isNew) {
            cpcRepository.submitReimbursement(personalDetails, extraDetails, additionalInfo, phone)
        } else {
            cpcRepository.submitDallaLixReimbursement(personalDetails, extraDetails, additionalInfo, phone)
        }
    }
}
