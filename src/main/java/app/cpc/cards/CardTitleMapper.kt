/*
 * Builds a card's title by passing its last four digits unchanged into the card number text
 * resource.
 */
package app.cpc.cards

import au.com.calvelix.travel.application.domain.models.CtpCard
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsActivity

/**
 * Formats the card title from the card number.
 */
class CardTitleMapper(private val activity: CpcExistingCardsActivity) : (CtpCard) -> String {
    /**
     * For last4Digits "1234" the resource gets "1234" as is, unlike CardNumberFormatter, which
     * spaces the characters.
     */
    override fun invoke(card: CtpCard) = activity.getString(
        R.string.card_number_formatter_text,
        card.last4Digits
    )
}
