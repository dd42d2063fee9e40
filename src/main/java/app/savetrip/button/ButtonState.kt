package app.savetrip.button

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * What the save-trip button shows in one state: label, leading icon, whether it can be clicked,
 * and the text read out by accessibility services.
 */
data class ButtonState(
    @StringRes val text: Int,
    @DrawableRes val iconRes: Int,
    val isEnabled: Boolean,
    @StringRes val accessibilityTextRes: Int,
)
