/*
 * On each emitted list, shows a hint message for the current tab, but only while the presenter is
 * resumed and the list is not empty.
 */
package au.com.calvelix.travel.application.presentation

import au.com.calvelix.travel.application.R
import app.navigation4.MainTab
import io.reactivex.rxjava3.functions.Consumer

class TabMessageConsumer<T : Any>(@JvmField val presenter: HomePresenter) : Consumer<T> {

    override fun accept(t: T) {
        val list = t as List<*>
        if (presenter.resumed && list.isNotEmpty()) {
            val navigationItem = presenter.view.getCurrentNavigationItem()
            val prompts = presenter.prompts
            // Tabs other than home and saved trip show nothing, and the tab is compared by
            // identity.
            if (navigationItem === MainTab.HOME) {
                prompts.showMessage(presenter.resourcesSurface.getString(R.string.home_toast_hint))
            } else if (navigationItem === MainTab.SAVED_TRIP) {
                prompts.showMessage(presenter.resourcesSurface.getString(R.string.saved_trip_toast_hint))
            }
        }
    }

}
