/*
 * Holds the carousel's state, built once at construction from remote config banners. It also
 * exposes the analytics and navigation objects that the composable uses on taps.
 */
package app.home.banners

import androidx.lifecycle.ViewModel
import app.banner.BannerItemCarouselDto
import app.contracts.AnalyticsComponent
import app.homebanner.CarouselBannerConfig as HomeBanner
import app.ui.CardView2
import kotlinx.coroutines.flow.MutableStateFlow

class HomeBannerCarouselViewModel(
    remoteConfigBanners: List<HomeBanner>,
    val analyticsComponent: AnalyticsComponent,
    val navigationSurface: CardView2
) : ViewModel() {
    /**
     * Each banner's index is its position in the given list, and all its display fields are
     * copied. An empty list gives an empty carousel. Mapping happens only here, so later changes
     * to the source list do not show up.
     */
    val state = MutableStateFlow(
        ViewState(
            bannersList = remoteConfigBanners
                .mapIndexed { index, banner ->
                    BannerItemCarouselDto(
                        templateId = banner.templateId,
                        index = index,
                        promotionId = banner.promotionId,
                        promotionName = banner.promotionName,
                        category = banner.category,
                        textBackgroundColor = banner.textBackgroundColor,
                        iconBackgroundColor = banner.iconBackgroundColor,
                        title = banner.title,
                        titleColor = banner.titleColor,
                        description = banner.description,
                        descriptionColor = banner.descriptionColor,
                        chevronColor = banner.chevronColor,
                        url = banner.url,
                        imageUrl = banner.imageUrl,
                    )
                },
        )
    )
}
