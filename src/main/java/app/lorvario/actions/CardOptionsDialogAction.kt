package app.lorvario.actions

import au.com.calvelix.travel.application.presentation.home.lorvario.details.options.OptionsPresenter
import app.ui.card.CardDetails

/**
 * Asks for confirmation of the card removal, running a [CardRemovalRunnable] on confirm, and logs
 * the analytics event for the shown confirmation.
 */
class CardOptionsDialogAction(
    val owner: OptionsPresenter,
    val action: () -> Unit,
    val model: CardDetails,
) : () -> Unit {

    override fun invoke() {
        val presenter = owner
        // Removal is deferred to the confirmation's confirm action, not run directly by this
        // invoke.
        val deferredTask = CardRemovalRunnable(presenter, action)
        presenter.snackbarComponent.showConfirmation(
            R.string.card_options_title,
            R.string.card_options_message,
            R.string.card_options_confirmation_3,
            deferredTask,
        )
        // This is logged on every invoke, right after the confirmation is requested, not when
        // removal completes.
        val eventCategory = OptionsPresenter.getEventCategory(presenter, model.isFromScanning)
        val removalMessage = presenter.resourcesSurface.getString(R.string.card_options_removal_message)
        presenter.analytics.trackEvent(eventCategory, removalMessage)
    }
}
