/*
 * Draws the home banner carousel from the collected view-model state. A tap logs a
 * select_promotion analytics event and then opens the banner's link when it has one.
 */
package app.home.banners

import android.os.Bundle
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.shapes.ShapeResolver
import app.ui.compose.HomeScreenBannerCarousel

@Composable
fun HomeBannerCarouselComponent(viewModel: HomeBannerCarouselViewModel) {
    val state by viewModel.state.collectAsState()
    HomeScreenBannerCarousel(
        Modifier.padding(bottom = 16.dp),
        ArrayList(state.bannersList)
    ) { banner ->
        val url = banner.url
        val index = banner.index
        val promotionId = banner.promotionId
        val promotionName = banner.promotionName
        viewModel.analyticsComponent.logFirebaseEvent(Bundle().apply {
            putString("creative_name", "Home Banner")
            // The slot comes from the banner's position in the list, so the third banner (index 2)
            // logs as carousal_2.
            putString("creative_slot", "carousal_%d".format(index))
            putString("promotion_id", promotionId)
            putString("promotion_name", promotionName)
            putString("content_type", ShapeResolver.resolve(url).analyticsValue)
            // Destinations longer than 100 characters are cut to their first 100, and a null url
            // stores null.
            putString("destination", url?.take(100))
            putParcelableArrayList(
                "items", arrayListOf(
                    Bundle().apply {
                        putString("item_id", promotionId)
                        putString("item_name", promotionName)
                    }
                )
            )
        }, "select_promotion")

        // This step is skipped when url is null, but the analytics event has still been logged.
        url?.let { viewModel.navigationSurface.showDialog(it) }
    }
}
