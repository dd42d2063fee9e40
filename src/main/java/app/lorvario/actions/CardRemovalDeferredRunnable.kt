package app.lorvario.actions

import au.com.calvelix.travel.application.presentation.home.lorvario.details.options.OptionsPresenter

/**
 * Asks the owning [OptionsPresenter] to remove a card, passing [onCardRemovedAction] as the completion callback.
 */
class CardRemovalDeferredRunnable(
    val targetPresenter: OptionsPresenter,
    val onCardRemovedAction: () -> Unit,
) : Runnable {

    /**
     * This has the same body as CardRemovalRunnable: the callback goes unchanged to the presenter.
     */
    override fun run() {
        targetPresenter.removeCard(onCardRemovedAction)
    }
}
