/*
 * Holds one carousel item, its modifier and its renderer, so the card can be passed around as a
 * composable lambda.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.banner.BannerItemCarouselDto

class CtaRowLambda(
    private val modifier: Modifier,
    private val state: BannerItemCarouselDto,
    private val callback: ItemRenderer,
): @Composable () -> Unit{
    @Composable
    override fun invoke() {
        // Draws the stored item with CarouselItemTemplate1.
        CarouselItemTemplate1(
            callback = callback,
            banner = state,
            modifier = modifier
        )
    }
}
