package registeredtask

import app.cpc.repository.CpcRepository
import au.com.calvelix.travel.application.domain.cpc.CpcAccountStatus
import java.util.Optional
import java.util.concurrent.Callable

/**
 * The account status of the registered account's card (its first card); empty when it has none.
 * [reset] skips the card cache.
 */
class GetCpcAccountStatusTask(
    private val cpcRepository: CpcRepository,
    private val reset: Boolean
) : Callable<Optional<CpcAccountStatus>> {
    override fun call(): Optional<CpcAccountStatus> {
        val cards = cpcRepository.getCtpCards(!reset).data
        return Optional.ofNullable(cards.firstOrNull()?.cardStatus)
    }
}
