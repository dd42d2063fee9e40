/*
 * Gives a view's click action a fixed text in its accessibility node info, so accessibility
 * services describe the click with that text; it only takes effect once set as the view's
 * accessibility delegate.
 */
package app.cardform;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityHintDelegate extends AccessibilityDelegateCompat {
    public final String label;

    public AccessibilityHintDelegate(String label) {
        this.label = label;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final void onInitializeAccessibilityNodeInfo(@NonNull View view, @NonNull AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        // Calling the parent first keeps the default node info, and the click action added next
        // carries the label.
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        // Announces the label for the click action (16).
        accessibilityNodeInfoCompat.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, this.label));
    }
}
