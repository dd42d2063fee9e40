/*
 * Accessibility delegate that the DraggableRecyclerView adapter sets on each row's image. It adds
 * a long-click action to the view's node info so that accessibility services list it, with a label
 * taken from a string resource through the context of the recycler view that owns the stored
 * adapter.
 */
package au.com.calvelix.travel.application.presentation.common.recyclers;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class ReorderAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final DraggableRecyclerView.ItemAdapter adapter;

    @Override
    public void onInitializeAccessibilityNodeInfo(@NonNull View host, @NonNull AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_LONG_CLICK, this.adapter.getRecyclerView().getContext().getResources().getString(R.string.reorder_accessibility_accessibility_action_compat_2)));
    }

    public ReorderAccessibilityDelegate(DraggableRecyclerView.ItemAdapter itemAdapter) {
        this.adapter = itemAdapter;
    }
}
