/*
 * Renders the given banner configs in a carousel whose view model receives the presenter's
 * analytics and navigation; a new view model is built on each invocation rather than kept per
 * owner.
 */
package home

import androidx.compose.runtime.Composable
import app.home.banners.HomeBannerCarouselComponent as HomeBannerCarousel
import app.home.banners.HomeBannerCarouselViewModel
import app.homebanner.CarouselBannerConfig as HomeBannerConfig

@Composable
fun RemoteBottomBannersComposable(
    banners: ArrayList<HomeBannerConfig>, homeFragment: HomeFragment
) {
        val analyticsComponent = homeFragment.presenter.analyticsComponent
        val navigationSurface = homeFragment.presenter.navigationSurface

        HomeBannerCarousel(
            viewModel = HomeBannerCarouselViewModel(
                banners, analyticsComponent, navigationSurface
            )
        )
}
