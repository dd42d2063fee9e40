package app.cpc.cards

import au.com.calvelix.travel.application.domain.models.CtpCard
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsActivity

/**
 * Formats the card title from the card number with spaces between its characters.
 */
class CardNumberFormatter(private val activity: CpcExistingCardsActivity) : (CtpCard) -> String {
    /**
     * Uses the same resource as CardTitleMapper, but the digits first pass through replace.
     */
    override fun invoke(card: CtpCard) = activity.getString(
        R.string.card_number_formatter_text, card.last4Digits.replace("", " ")
    )
}
