/*
 * Adapts a ShowBannerAction into a no-argument callable that invokes it when called.
 */
package app.ui.compose

import home.ShowBannerAction

class OnClickWrapper(
        private val onClick: ShowBannerAction
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
