/*
 * Maps each LorvaRio.CardType to a CardTheme and a label string resource; both whens are
 * exhaustive, so a new card type needs an entry in each.
 */
package app.functional

import au.com.calvelix.travel.application.domain.models.LorvaRio

fun LorvaRio.CardType.toCardTheme(): CardTheme = when (this) {
    LorvaRio.CardType.ADULT -> CardTheme.DARK
    LorvaRio.CardType.CHILD, LorvaRio.CardType.SENIOR, LorvaRio.CardType.UNKNOWN -> CardTheme.LIGHT
    LorvaRio.CardType.CONCESSION -> CardTheme.LIGHT_WITH_DARK_ACCENT
}

fun LorvaRio.CardType.toLabelResId(): Int = when (this) {
    LorvaRio.CardType.ADULT -> R.string.card_type_adult
    LorvaRio.CardType.CHILD -> R.string.card_type_child
    LorvaRio.CardType.SENIOR -> R.string.card_type_senior_pensioner
    LorvaRio.CardType.CONCESSION -> R.string.card_type_concession
    // UNKNOWN gets the generic card label.
    LorvaRio.CardType.UNKNOWN -> R.string.generic_card_type
}
