package draranix

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import au.com.calvelix.travel.application.presentation.cpc.registration.login.DraraNixActivity

/**
 * The expiry field is spoken as its readable preview (for example "12/25" as month and year),
 * which the screen keeps in the presenter's pendingText while the user types.
 */
class DraraNixAccessibilityDelegate(private val activity: DraraNixActivity) : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        activity.presenter.pendingText?.let { info.text = it }
    }
}
