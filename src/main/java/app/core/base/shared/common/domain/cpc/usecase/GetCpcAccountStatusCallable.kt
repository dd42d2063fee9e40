package app.core.base.shared.common.domain.cpc.usecase

import app.cpc.repository.CpcRepository
import app.cpc.tasks.AccountStatusTask
import app.lantero.signin.LanteRoRepository
import au.com.calvelix.travel.application.domain.cpc.CpcAccountStatus
import java.util.Optional
import java.util.concurrent.Callable
import registeredtask.GetCpcAccountStatusTask

/** Loads the account status: from the account's card when registered, else the unregistered card's. */
class GetCpcAccountStatusCallable(
    private val repository: CpcRepository,
    private val lanteRoRepository: LanteRoRepository,
) : Callable<Optional<CpcAccountStatus>> {
    /**
     * Registration is checked on every call, so a change is seen the next time call() runs.
     */
    override fun call(): Optional<CpcAccountStatus> =
        if (lanteRoRepository.isCpcRegistered()) {
            // The task runs inline on the caller's thread, and its Optional is returned unchanged.
            GetCpcAccountStatusTask(repository, false).call()
        } else {
            AccountStatusTask(repository).call()
        }
}
