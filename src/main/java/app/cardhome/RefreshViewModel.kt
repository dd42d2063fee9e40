/*
 * Holds the card home state that the fragment and its refresh listener share: the view surface,
 * the error banner, the selected card and the loading flags.
 */
package app.cardhome

import app.banner2.BannerPresenter
import app.banner2.ErrorDisplay
import mvp.BasePresenter
import au.com.calvelix.travel.application.domain.models.LorvaRio
import javax.inject.Inject

class RefreshViewModel @Inject constructor(
    val viewSurface: ViewSurface,
    bannerComponent: BannerPresenter
) : BasePresenter() {

    val banner: ErrorDisplay = bannerComponent

    var selectedCard: LorvaRio? = null
    var hasLoaded = false
    /**
     * Cleared when the card reload ends. The details callback hides the loading indicator only
     * while this flag is false.
     */
    var isRefreshing = false
    var isReloading = false
    /** Set while a newly chosen card loads. */
    var isCardLoading = false

    /**
     * The banner's retry action calls startRefreshing.
     */
    interface ViewSurface {
        fun showCard(card: LorvaRio)
        fun showEmpty()
        fun hideLoading()
        fun startRefreshing()
        fun refresh()
        fun showCardDetails(card: LorvaRio)
    }
}
