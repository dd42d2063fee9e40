package app.core.base.shared.common.domain.cpc.usecase

import app.core.base.shared.common.domain.cpc.CpcActivityResult
import app.core.base.shared.common.domain.cpc.CpcJourney
import app.cpc.repository.CpcRepository
import java.util.concurrent.Callable

/** Loads the card activity: journeys for a registered account, else the unregistered card's trips. */
class GetCpcActivityCallable(private val repository: CpcRepository) : Callable<CpcActivityResult> {
    override fun call(): CpcActivityResult =
        if (repository.isRegisteredAccount()) {
            CpcActivityResult.Registered(repository.fetchRegisteredTrips().map(CpcJourney::from))
        } else {
            CpcActivityResult.Unregistered(repository.fetchUnregisteredTrips())
        }
}
