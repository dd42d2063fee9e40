package app.ui.compose

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.banner.BannerItemCarouselDto
import app.ui.theme.AppColors

/** Handles a tap on a carousel banner. */
typealias ItemRenderer = (BannerItemCarouselDto) -> Unit

/** The name the carousel rows pass their [ItemRenderer] under. */
typealias DialogCallback = ItemRenderer

/**
 * Where a banner's link leads, which picks its link icon: nowhere, a screen of the app, or a web
 * page.
 */
enum class BannerShape {
    NONE,
    INTERNAL,
    EXTERNAL,
    ;

    /** The content_type value analytics logs for a banner link of this kind. */
    val analyticsValue: String get() = name.lowercase()
}

/** Defaults of [RadioButtonGroup]. */
object GroupDefaults {
    /** A full-width 1dp divider between rows. */
    val defaultSeparator: @Composable () -> Unit = {
        Divider(color = AppColors.divider, thickness = 1.dp)
    }
}
