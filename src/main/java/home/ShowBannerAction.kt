/*
 * Opens the bound alert banner's URL in a dialog through the presenter's navigation surface.
 */
package home

import app.di2.AlertBanner

class ShowBannerAction(
    val homeFragment: HomeFragment, val banner: AlertBanner
) : Function0<Unit> {
    override fun invoke() {
        homeFragment.presenter.navigationSurface.showDialog(banner.url)
    }
}
