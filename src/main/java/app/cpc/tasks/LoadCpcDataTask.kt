/*
 * Loads reimbursement reasons from the repository, using registration data when loadAll is true
 * and unregistration data otherwise.
 */
package app.cpc.tasks

import app.cpc.repository.CpcRepository
import java.util.concurrent.Callable
import reimbursement.model.CpcReimbursementReason as Reason

class LoadCpcDataTask(
    private val cpcRepository: CpcRepository,
    private val loadAll: Boolean
) : Callable<List<Reason>> {
    override fun call(): List<Reason> {
        return if (loadAll) {
            cpcRepository.loadRegistrationData()
        } else {
            cpcRepository.loadUnregistrationData()
        }
    }
}
