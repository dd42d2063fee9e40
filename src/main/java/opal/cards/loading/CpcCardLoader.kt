/*
 * Loads the account's CTP cards, but only when the repository reports CPC eligibility.
 */
package opal.cards.loading

import au.com.calvelix.travel.application.domain.models.CtpCard
import au.com.calvelix.travel.application.domain.models.DomainResult
import app.cpc.repository.CpcRepository
import java.util.concurrent.Callable

internal class CpcCardLoader(
    private val cpcRepository: CpcRepository,
    private val includeInactive: Boolean,
) : Callable<DomainResult<List<CtpCard>>> {

    /**
     * Ineligible accounts get a successful result with no error and an empty list.
     */
    override fun call(): DomainResult<List<CtpCard>> =
        if (CpcRepository.CpcEligibility.isEligible(cpcRepository)) cpcRepository.getCtpCards(includeInactive)
        else DomainResult(error = null, data = emptyList())
}
