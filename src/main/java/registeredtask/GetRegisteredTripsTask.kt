package registeredtask

import app.cpc.repository.CpcRepository
import app.cpc.tasks.RegisteredTripsTask
import au.com.calvelix.travel.application.domain.cpc.CpcTrip
import java.util.concurrent.Callable

/**
 * The registered account's trips. With [reset] the cached cards are dropped first, so the card
 * data read along with the trips is fetched again.
 */
class GetRegisteredTripsTask(
    private val cpcRepository: CpcRepository,
    private val reset: Boolean
) : Callable<CpcTrip.Registered> {
    override fun call(): CpcTrip.Registered {
        if (reset) {
            cpcRepository.clearCachedCtpCards()
        }
        return RegisteredTripsTask(cpcRepository).call()
    }
}
