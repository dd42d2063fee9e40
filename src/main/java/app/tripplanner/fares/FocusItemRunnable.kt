/*
 * Moves both input focus and accessibility focus onto the item at a given adapter position, and
 * announces the change to accessibility services.
 */
package app.tripplanner.fares

import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

class FocusItemRunnable(val recyclerView: RecyclerView, val position: Int) : Runnable {
    override fun run() {
        // Returns without effect when no holder is bound at that position yet, e.g. when the item
        // has not been laid out.
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(position) ?: return
        val itemView = viewHolder.itemView
        if (itemView != null) {
            itemView.requestFocus()
            // notify accessibility services that the item gained accessibility focus
            itemView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
            // move accessibility focus to the item
            ViewCompat.performAccessibilityAction(
                itemView,
                AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS,
                null
            )
        }
    }
}
