package app.tasks

import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import au.com.calvelix.travel.application.domain.models.CardFlowStep
import java.util.concurrent.Callable

/**
 * Counts one more showing of the card flow step's prompt for the card, so a later check
 * (LorvaRioRepository.addCardPayment) sees it as shown.
 */
class ShowCardPromptTask(
    private val cardNumber: String?,
    private val step: CardFlowStep,
    private val repository: LorvaRioRepository,
) : Callable<Unit> {
    override fun call() {
        repository.updateCardDetails(cardNumber, step)
    }
}
