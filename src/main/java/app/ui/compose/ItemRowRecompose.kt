/*
 * Holds a modifier, a banner list and a callback, and draws HomeScreenBannerCarousel with them
 * when invoked as a composable.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.banner.BannerItemCarouselDto

/** Recomposes the banner carousel with the same arguments. */
class ItemRowRecompose(
    val modifier: Modifier,
    val items: ArrayList<BannerItemCarouselDto>,
    val itemContent: DialogCallback
) : @Composable() ()->Unit {
    /**
     * Arguments are passed by position, so their order must match HomeScreenBannerCarousel's
     * parameters.
     */
    @Composable
    override operator fun invoke() =
        HomeScreenBannerCarousel(
            modifier,
            items,
            itemContent,
        )
}
