/*
 * Fetches the account status from the repository and rejects a closed status that has no change
 * reason; otherwise it returns the status wrapped in an Optional.
 */
package app.cpc.tasks

import status.CpcAccountStatusCode
import app.cpc.repository.CpcRepository
import app.error.RepositoryException
import au.com.calvelix.travel.application.domain.cpc.CpcAccountStatus
import java.util.Optional
import java.util.concurrent.Callable

class AccountStatusTask(
    private val cpcRepository: CpcRepository
) : Callable<Optional<CpcAccountStatus>> {
    override fun call(): Optional<CpcAccountStatus> {
        val status = cpcRepository.getCpcAccountStatus()

        // A null status skips this check and comes back as an empty Optional.
        if (status != null &&
            status.accountStatus == CpcAccountStatusCode.CLOSED &&
            status.accountStatusChangeReason == null
        ) {
            throw RepositoryException("Account status is closed but no reason specified")
        }

        return Optional.ofNullable(status)
    }
}
