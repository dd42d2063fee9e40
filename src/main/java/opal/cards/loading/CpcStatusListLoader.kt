package opal.cards.loading

import app.cpc.repository.CpcRepository
import java.util.concurrent.Callable

internal class CpcStatusListLoader(
    private val cpcRepository: CpcRepository,
) : Callable<List<Any?>> {

    /**
     * When CPC is disabled, this returns an empty list without reading statuses.
     */
    override fun call(): List<Any?> =
        // the statuses of the account's contactless cards not linked yet, as its callers take them (List<CtpCard>)
        if (CpcRepository.CpcEligibility.isEnabled(cpcRepository)) cpcRepository.getUnlinkedCtpCards()
        else emptyList()
}
