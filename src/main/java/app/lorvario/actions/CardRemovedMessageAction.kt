package app.lorvario.actions

import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.home.lorvario.details.options.OptionsPresenter

/**
 * When a card is present, runs [onRemoved] and then logs the "card removed" analytics event, whose
 * message depends on whether the card is a saved card.
 */
class CardRemovedMessageAction(
    val capturedCard: LorvaRio?,
    val onRemoved: () -> Unit,
    val owner: OptionsPresenter,
    val showRemoved: Boolean,
) : () -> Unit {

    override fun invoke() {
        // A null card ends the call early, so neither the callback nor analytics runs.
        val card = capturedCard ?: return

        // This runs before the saved-card check, so the event reflects whatever onRemoved changed
        // in the repository.
        onRemoved()

        val analytics = owner.analytics
        val eventCategory = OptionsPresenter.getEventCategory(owner, showRemoved)
        val messageRes = if (owner.opalCardsRepository.isSavedCard(card.serialNumber)) {
            R.string.card_removed_message_text
        } else {
            R.string.card_removed_message_text_2
        }
        analytics.trackEvent(eventCategory, owner.resourcesSurface.getString(messageRes))
    }
}
