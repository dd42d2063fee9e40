/*
 * Fetches the fare list for one card number through the service's cardsRepo; it is the history
 * source for loadCardOverview.
 */
package app.billing

import java.util.concurrent.Callable

class CardHistoryCallable(private val service: CardOverviewService,
                          private val lorvaRioNumber: String) : Callable<Any> {

    override fun call() = service.cardsRepo.getCardFares(lorvaRioNumber)
}
