/*
 * Accessibility delegate that lets assistive services step a ProgressBar: it advertises scroll
 * backward and forward actions on the node and performs them by moving the bar's progress one
 * unit.
 */
package app.progress;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ProgressBar;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import org.jetbrains.annotations.Nullable;

public final class ProgressBarAccessibilityDelegate extends AccessibilityDelegateCompat {

    /**
     * Supplies the bar each time an action is performed; it is read twice per step, once to get
     * and once to set.
     */
    public final ViewRef<ProgressBar> holder;

    public ProgressBarAccessibilityDelegate(ViewRef<ProgressBar> holder) {
        this.holder = holder;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(@Nullable View host, @Nullable AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Each action is added only when a node info is given; a null info is skipped without
        // error.
        if (info != null) {
            info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
        }
        if (info != null) {
            info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
        }
    }

    @Override
    public boolean performAccessibilityAction(@Nullable View host, int action, @Nullable Bundle args) {
        switch (action) {
            case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
                // Steps by one, so progress 40 becomes 41; ProgressBar keeps values within its own
                // range, so stepping past the ends has no effect.
                holder.getView().setProgress(holder.getView().getProgress() + 1);
                return true;
            case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
                holder.getView().setProgress(holder.getView().getProgress() - 1);
                return true;
            default:
                // Any other action falls through to the default handling, which decides the return
                // value.
                return super.performAccessibilityAction(host, action, args);
        }
    }
}
