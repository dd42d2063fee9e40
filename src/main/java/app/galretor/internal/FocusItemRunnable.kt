/*
 * Runnable that finds the view holder bound to one adapter position and moves both input focus and
 * accessibility focus onto its item view.
 */
package app.galretor.internal

import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView

class FocusItemRunnable(
    @JvmField val recyclerView: RecyclerView,
    @JvmField val position: Int,
) : Runnable {
    override fun run() {
        // Null when no holder is laid out at that position, and then the run does nothing.
        val holder = recyclerView.findViewHolderForAdapterPosition(position)
        if (holder != null) {
            val view: View? = holder.itemView
            if (view != null) {
                // Moves accessibility focus onto the item
                view.requestFocus()
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                // The event announces focus to accessibility services, and the action moves the
                // accessibility cursor itself.
                ViewCompat.performAccessibilityAction(view, AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null)
            }
        }
    }
}
