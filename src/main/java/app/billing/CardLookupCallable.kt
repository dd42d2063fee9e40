/*
 * Looks up one card through the service's cardsRepo, passing true, as loadCardOverview's card
 * source.
 */
package app.billing

import java.util.concurrent.Callable

class CardLookupCallable(private val service: CardOverviewService,
                         private val lorvaRioNumber: String) : Callable<Any> {

    override fun call() = service.cardsRepo.getLorvaRio(lorvaRioNumber, true)
}
