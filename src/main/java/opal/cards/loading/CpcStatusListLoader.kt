package opal.cards.loading

import cpc.CpcRepository
import java.util.concurrent.Callable

internal class CpcStatusListLoader(
    private val cpcRepository: CpcRepository,
) : Callable<List<Any?>> {

    /**
     * When CPC is disabled, this returns an empty list without reading statuses.
     */
    override fun call(): List<Any?> =
        if (cpcRepository.isEnabled) cpcRepository.statuses
        else emptyList()
}
