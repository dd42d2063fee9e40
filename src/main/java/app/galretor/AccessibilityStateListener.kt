/*
 * Forwards each accessibility on/off change to a ServiceDetailsPresenter, passing the enabled flag
 * unchanged to setContentVisible.
 */
package app.galretor

import android.view.accessibility.AccessibilityManager
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.ServiceDetailsPresenter

class AccessibilityStateListener(
    val owner: ServiceDetailsPresenter,
) : AccessibilityManager.AccessibilityStateChangeListener {
    override fun onAccessibilityStateChanged(enabled: Boolean) = owner.setContentVisible(enabled)
}
