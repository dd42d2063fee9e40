/*
 * Runnable that, when run, sends an accessibility-focused event from the root of the account
 * status view's binding and then asks the platform to move accessibility focus there, so a screen
 * reader lands on that view.
 */
package app.accessibility

import android.view.accessibility.AccessibilityEvent
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountstatus.CpcAccountStatusView

class AccessibilityActionRunnable(private val view: CpcAccountStatusView) : Runnable {
    override fun run() {
        val binding = view.binding
        // Announce the view and move accessibility focus onto it
        binding.root.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        ViewCompat.performAccessibilityAction(binding.root, AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null)
    }
}
