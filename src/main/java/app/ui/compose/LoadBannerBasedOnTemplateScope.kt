/*
 * Holds one banner, its modifier and a callback so the banner can be drawn again as a no-argument
 * composable. The changed value is stored but not passed on.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.banner.BannerItemCarouselDto

/** Recomposes a single banner with the same arguments. */
class LoadBannerBasedOnTemplateScope(
    val changed: Int,
    val itemContent: DialogCallback,
    val item: BannerItemCarouselDto,
    val modifier: Modifier
) : @Composable() () -> Unit {
    @Composable
    override operator fun invoke() {
        // Named arguments map itemContent to callback and item to banner, so the argument order
        // here does not matter.
        LoadBannerBasedOnTemplate(
            callback = itemContent,
            banner = item,
            modifier = modifier
        )
    }
}
