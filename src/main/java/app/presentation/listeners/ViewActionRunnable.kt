/*
 * Performs one of three deferred view actions picked by `kind`. Kind 0 checks again the amount
 * checkbox at the selector's stored selectedIndex. Kind 1 asks the transfer-funds controller to
 * update. Any other value moves input and accessibility focus to `target` as a View. Each branch
 * casts `target`, so a target of the wrong type throws ClassCastException.
 */
package app.presentation.listeners

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.CheckBox
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import au.com.calvelix.travel.application.presentation.home.lorvario.topup.TopUpAmountSelectorView
import au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds.TransferFundsController

class ViewActionRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val view = target as TopUpAmountSelectorView
                view.binding.amountContainer.getChildAt(view.selectedIndex)
                    .let {
                        // If the child at that position is not a CheckBox, nothing changes.
                        if (it is CheckBox) {
                            it.isChecked = true
                        }
                    }
            }
            // The listener forwards to the controller that encloses it
            1 -> (target as TransferFundsController.TransferFundsListener).controller.update()
            else -> {
                val view = target as View
                // Focus, an accessibility event and the accessibility-focus action are applied in
                // turn, so that screen readers move to the view as well as keyboard focus.
                view.requestFocus()
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                ViewCompat.performAccessibilityAction(
                    view,
                    AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS,
                    null
                )
            }
        }
    }
}
