/*
 * Accessibility delegate that replaces the text an accessibility service reads for a view with a
 * fixed string given at construction.
 */
package feedbackcontact;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityTextDelegate extends AccessibilityDelegateCompat {
    public final CharSequence text;

    public AccessibilityTextDelegate(String text) {
        this.text = text;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(@NonNull View view, @NonNull AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        // The super call fills in the node's default info first; setting the text afterwards
        // overrides any text it put there.
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        accessibilityNodeInfoCompat.setText(this.text);
    }
}
