package ui.ondemand

import androidx.annotation.DrawableRes
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * What an [InfoPage] shows: an image with its size modifier, a title, a message below it after
 * [spacer], and one call-to-action button.
 */
data class CardContentParams(
    @DrawableRes val imageIcon: Int,
    val imageModifier: Modifier,
    val spacer: Dp,
    val title: String,
    val message: String,
    val primaryCtaText: String,
    val primaryAction: () -> Unit,
    @DrawableRes val primaryCtaIcon: Int? = null,
)
