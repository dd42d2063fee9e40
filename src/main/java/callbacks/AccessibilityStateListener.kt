/*
 * Keeps the low balance button's enabled state in step with accessibility. On each change it reads
 * the presenter's accessibility helper, not the enabled argument, and then enables or disables the
 * view's button.
 */
package callbacks

import android.view.accessibility.AccessibilityManager
import au.com.calvelix.travel.application.presentation.home.lowbalance.LowBalancePresenter

class AccessibilityStateListener(private val presenter: LowBalancePresenter) : AccessibilityManager.AccessibilityStateChangeListener {
    override fun onAccessibilityStateChanged(enabled: Boolean) {
        val accessibilityEnabled = presenter.accessibilityHelper.isEnabled()
        if (accessibilityEnabled) {
            presenter.view.enableButton()
        } else if (!accessibilityEnabled) {
            presenter.view.disableButton()
        }
    }
}
