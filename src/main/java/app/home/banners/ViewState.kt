/*
 * Carries the list of banner DTOs that the home carousel renders.
 */
package app.home.banners

import app.banner.BannerItemCarouselDto

data class ViewState(
    val bannersList: List<BannerItemCarouselDto>
)
