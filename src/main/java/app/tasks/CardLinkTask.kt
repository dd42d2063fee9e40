/*
 * Stores the CSC as the card's pin and then makes that card the default. If setCardPin throws, the
 * default card stays unchanged.
 */
package app.tasks

import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import java.util.concurrent.Callable

class CardLinkTask(
    private val opalCardsRepository: LorvaRioRepository,
    private val serialNumber: String,
    private val csc: String
) : Callable<Unit> {

    override fun call() {
        opalCardsRepository.setCardPin(
            serialNumber = serialNumber,
            cardPin = csc
        )
        opalCardsRepository.setDefaultCard(serialNumber = serialNumber)
    }

}
