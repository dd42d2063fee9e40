/*
 * Loads Opal cards: signed-in users get the full card page, others at most one default card.
 */
package opal.cards.loading

import au.com.calvelix.travel.application.data.managers.AuthRepository
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import au.com.calvelix.travel.application.domain.models.DomainResult
import au.com.calvelix.travel.application.domain.models.LorvaRio
import java.util.concurrent.Callable

internal class OpalCardsLoader(
    private val opalCardsRepository: LorvaRioRepository,
    private val opalAccountRepository: AuthRepository,
    private val includeInactive: Boolean,
) : Callable<DomainResult<List<LorvaRio>>> {

    /**
     * A null page for a signed-in user throws a NullPointerException. When signed out, a missing
     * default card gives an empty list, and neither signed-out case carries an error.
     */
    override fun call(): DomainResult<List<LorvaRio>> =
        if (opalAccountRepository.isSignedIn()) opalCardsRepository.getCardsPage(includeInactive)!!
        else opalCardsRepository.getDefaultCard(includeInactive)?.let { DomainResult(error = null, data = listOf(it)) }
            ?: DomainResult(error = null, data = emptyList())
}
