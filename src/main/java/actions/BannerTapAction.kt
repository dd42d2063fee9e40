/*
 * Callable object that passes one banner's url and analytics key to the view model's tap callback.
 */
package actions

import app.banner.BannerItemDto

class BannerTapAction(
    private val viewModel: BannerViewModel,
    private val banner: BannerItemDto
) : () -> Unit {
    override fun invoke() {
        val referenceCode = banner.url
        viewModel.onBannerTapped(referenceCode, banner.analyticsKey)
    }
}
