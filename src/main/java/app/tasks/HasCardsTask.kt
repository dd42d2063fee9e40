/*
 * Returns whether the card list, fetched with the true flag, holds at least one card.
 */
package app.tasks

import au.com.calvelix.travel.application.data.managers.LorvaRioRepository as OpalCardsRepository
import java.util.concurrent.Callable

class HasCardsTask(
    private val opalCardsRepository: OpalCardsRepository
) : Callable<Any> {

    override fun call(): Any {
        return opalCardsRepository.getCardList(true).isNotEmpty()
    }
}
