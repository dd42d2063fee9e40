package utils

import au.com.calvelix.travel.application.domain.models.Card

object CardUtils {
    /** True when one of cards has the given number. */
    @JvmStatic
    fun containsCard(cardNumber: String?, cards: List<Card>): Boolean = cards.any { it.number == cardNumber }
}
