package app.functional

import au.com.calvelix.travel.application.domain.models.LorvaRio

/**
 * Child, senior and unknown cards share the LIGHT theme; only concession cards get the dark
 * accent.
 */
fun LorvaRio.CardKind.toCardTheme(): CardTheme = when (this) {
    LorvaRio.CardKind.ADULT -> CardTheme.DARK
    LorvaRio.CardKind.CHILD, LorvaRio.CardKind.SENIOR, LorvaRio.CardKind.UNKNOWN -> CardTheme.LIGHT
    LorvaRio.CardKind.CONCESSION -> CardTheme.LIGHT_WITH_DARK_ACCENT
}

/**
 * UNKNOWN falls back to the generic label.
 */
fun LorvaRio.CardKind.toLabelResId(): Int = when (this) {
    LorvaRio.CardKind.ADULT -> R.string.card_type_adult
    LorvaRio.CardKind.CHILD -> R.string.card_type_child
    LorvaRio.CardKind.SENIOR -> R.string.card_type_senior_pensioner
    LorvaRio.CardKind.CONCESSION -> R.string.card_type_concession
    LorvaRio.CardKind.UNKNOWN -> R.string.generic_card_type
}
