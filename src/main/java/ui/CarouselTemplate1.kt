package ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import app.banner.BannerItemCarouselDto
import app.ui.compose.CarouselItemTemplate1
import app.ui.compose.ItemRenderer

/**
 * The view form of the carousel's first banner template: draws [banner] with
 * CarouselItemTemplate1 and reports a tap to [onBannerClick]. Draws nothing until a banner is set.
 */
class CarouselTemplate1(context: Context) : AbstractComposeView(context) {
    var banner: BannerItemCarouselDto? by mutableStateOf(null)

    var onBannerClick: ItemRenderer = {}

    @Composable
    override fun Content() {
        val current = banner ?: return
        CarouselItemTemplate1(modifier = Modifier, banner = current, callback = onBannerClick)
    }
}
