/*
 * Declares accessibility services: announcements, immediately or after a delay in milliseconds, an
 * enabled check, and adding or removing AccessibilityManager state listeners.
 */
package app.contracts;

import android.view.accessibility.AccessibilityManager;

public interface AccessibilityHelper {
    void announce(CharSequence announcement);
    void announceDelayed(CharSequence announcement, long delayMillis);
    boolean isEnabled();
    void addStateListener(AccessibilityManager.AccessibilityStateChangeListener listener);
    void removeStateListener(AccessibilityManager.AccessibilityStateChangeListener listener);
}
