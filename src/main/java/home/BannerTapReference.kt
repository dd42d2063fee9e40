/*
 * Handles a banner tap by logging the tapped title, then opening the URL in a dialog when one is
 * given.
 */
package home

class BannerTapReference(val homeFragment: HomeFragment) :
        Function2<String?, String?, Unit> {
    override fun invoke(url: String?, title: String?) {
        val presenter = homeFragment.presenter

        presenter.analyticsComponent.trackBannerTapped(title)
        if (url != null) {
            presenter.navigationSurface.showDialog(url)
        }
    }
}
