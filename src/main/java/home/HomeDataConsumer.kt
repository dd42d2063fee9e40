/*
 * Sends RemoteBanners to the presenter's view: top banners as banner models to showSavedTrips and
 * bottom banners as carousel banners to showRecentTrips, each as a new ArrayList.
 */
package home

import app.remoteconfig2.RemoteBanners

class HomeDataConsumer(
    val viewModel: HomePresenter
) : io.reactivex.rxjava3.functions.Consumer<RemoteBanners> {

    override fun accept(banners: RemoteBanners) {
        viewModel.viewSurface.showSavedTrips(
            ArrayList(banners.topRemoteBanners.map { it.toBannerModel() })
        )
        viewModel.viewSurface.showRecentTrips(
            ArrayList(banners.bottomRemoteBanners.map { it.toCarouselBanner() })
        )
    }
}
