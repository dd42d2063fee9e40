package home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.home.banners.HomeBannerCarousel
import app.home.banners.HomeBannerCarouselViewModel
import app.homebanner.CarouselBannerConfig as HomeBannerConfig

class RemoteBottomBannersComposable(
    val banners: ArrayList<HomeBannerConfig>, val homeFragment: HomeFragment
) :
        Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer, int: Int) {
        val analyticsComponent = homeFragment.presenter.analyticsComponent
        val navigationSurface = homeFragment.presenter.navigationSurface

        // The view model is constructed directly, not through viewModel(), so every invocation
        // makes a fresh instance around the same banner list.
        HomeBannerCarousel(
            viewModel = HomeBannerCarouselViewModel(
                banners, analyticsComponent, navigationSurface
            ), composer = composer, i = 8
        )
    }
}
