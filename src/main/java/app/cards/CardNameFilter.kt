package app.cards

import au.com.calvelix.travel.application.domain.models.LorvaRio
import uc.g

class CardNameFilter<T : LorvaRio>(private val query: String) : g<T> {
    /**
     * The match is a case-sensitive substring test, so an empty query matches every card.
     */
    override fun test(value: T): Boolean = value.cardType.name.contains(query)
}
