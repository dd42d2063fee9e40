/*
 * Rx predicate passing only items whose card type name contains the query, matched
 * case-sensitively.
 */
package app.cards

import au.com.calvelix.travel.application.domain.models.LorvaRio
import io.reactivex.rxjava3.functions.Predicate

class CardNameFilter<T : LorvaRio>(private val query: String) : Predicate<T> {
    override fun test(value: T): Boolean = value.cardType.name.contains(query)
}
