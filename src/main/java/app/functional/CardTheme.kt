package app.functional

import androidx.annotation.ColorRes

/**
 * Colours of the text drawn on a card face, by the face's shade. The pending balance is shown on a
 * badge in the opposite shade.
 */
enum class CardTheme(
    @ColorRes val colorCardName: Int,
    @ColorRes val colorCurrentBalance: Int,
    @ColorRes val colorPendingBackground: Int,
    @ColorRes val colorPendingBalance: Int,
) {
    DARK(R.color.white, R.color.white, R.color.white, R.color.text_primary),
    LIGHT(R.color.text_primary, R.color.text_primary, R.color.dark, R.color.white),
    LIGHT_WITH_DARK_ACCENT(R.color.text_primary, R.color.dark, R.color.dark, R.color.white),
    ;

    /** The weekly rewards text is drawn in the balance colour. */
    @get:ColorRes val colorWeeklyTravelReward: Int get() = colorCurrentBalance

    /** The action button takes the pending badge's shades: its background and its text. */
    @get:ColorRes val colorScanSuccessBackground: Int get() = colorPendingBackground

    @get:ColorRes val colorScanSuccessText: Int get() = colorPendingBalance
}
