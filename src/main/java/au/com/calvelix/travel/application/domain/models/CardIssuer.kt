package au.com.calvelix.travel.application.domain.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import au.com.calvelix.travel.R

/**
 * Issuer of a contactless payment card. [type] is the card type code the account service sends;
 * codes not listed here map to UNKNOWN at the callers.
 */
enum class CardIssuer(
    val type: String,
    @StringRes val nameResId: Int,
    @DrawableRes val iconResId: Int,
) {
    VISA("VISA", R.string.card_issuer_visa, R.drawable.ic_card_issuer_visa),
    MASTERCARD("MASTERCARD", R.string.card_issuer_mastercard, R.drawable.ic_card_issuer_mastercard),
    AMERICAN_EXPRESS("AMERICAN_EXPRESS", R.string.card_issuer_american_express, R.drawable.ic_card_issuer_american_express),
    UNKNOWN("UNKNOWN", R.string.card_issuer_unknown, R.drawable.ic_card_issuer_unknown),
}
