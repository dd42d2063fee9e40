/*
 * Wraps a banner container's margin update in a Runnable so it can be posted or scheduled later.
 */
package app.newtrip.banner

import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner.ResultBannerContainerView

class BannerContainerRefreshTask(
    private val bannerContainer: ResultBannerContainerView
) : Runnable {
    override fun run() {
        bannerContainer.updateBannerMargins()
    }
}
