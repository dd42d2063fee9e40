/*
 * Invoked with a LazyListScope, it emits one indexed entry per banner. Each entry picks its edge
 * padding by position, sizes itself, and then draws through LoadBannerBasedOnTemplate. An empty
 * list emits no entries.
 */
package app.ui.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.banner.BannerItemCarouselDto

/** Row content: each banner takes 80% of the row width, the first and last one padded at the outer edge. */
class RowItemsBuilder(
    val items: ArrayList<BannerItemCarouselDto>,
    val itemContent: DialogCallback
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {

        scope.itemsIndexed(items) { index, item ->
            val modifier = when (index) {
                // Index 0 is tested first, so a one-item list, where 0 is also lastIndex, gets
                // only the start padding.
                0 -> {
                    Modifier.padding(start = 16.dp)
                }

                // With three banners, lastIndex is 2, so only the third entry gets the end
                // padding.
                items.lastIndex -> {
                    Modifier.padding(end = 16.dp)
                }

                else -> {
                    Modifier
                }
            }.wrapContentHeight().fillParentMaxWidth(0.8f)
            // The item, modifier and callback are passed in this order.
            LoadBannerBasedOnTemplate(item, modifier, itemContent)
        }
    }
}
