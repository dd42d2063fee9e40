/*
 * Immutable snapshot of the banner list that BannerViewModel's state flow carries to the
 * composable.
 */
package actions

import app.banner.BannerItemDto

data class ViewState(
    val bannersList: List<BannerItemDto>
)
