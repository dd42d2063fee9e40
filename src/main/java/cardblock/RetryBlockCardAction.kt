package cardblock

import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.home.lorvario.block.CardBlockPresenter

/**
 * Retry handed to the error reporter when blocking a card failed: blocks the same card again.
 */
class RetryBlockCardAction(private val presenter: CardBlockPresenter, private val card: LorvaRio) : Runnable {
    override fun run() {
        presenter.blockCard(card)
    }
}
