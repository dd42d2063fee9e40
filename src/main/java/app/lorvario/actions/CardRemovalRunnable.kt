package app.lorvario.actions

import au.com.calvelix.travel.application.presentation.home.lorvario.details.options.OptionsPresenter

/**
 * Asks the owning [OptionsPresenter] to remove a card, passing [onCardRemovedAction] as the completion callback.
 */
class CardRemovalRunnable(
    val targetPresenter: OptionsPresenter,
    val onCardRemovedAction: () -> Unit,
) : Runnable {

    /**
     * The callback is handed on unchanged, so the presenter controls when it is invoked.
     */
    override fun run() {
        targetPresenter.removeCard(onCardRemovedAction)
    }
}
