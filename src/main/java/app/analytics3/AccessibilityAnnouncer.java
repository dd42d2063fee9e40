/*
 * Speaks text to screen-reader users through the activity's window decor view, either at once or
 * after a delay. Announcements happen only while the system accessibility service is on and touch
 * exploration is active. Every method looks up the AccessibilityManager from the activity on each
 * call rather than caching it. A null manager makes isEnabled return false and makes the listener
 * methods do nothing. addStateListener and removeStateListener pass the listener straight through
 * to that manager.
 */
package app.analytics3;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import app.contracts.AccessibilityHelper;
import toolbar.BaseActivity;

/**
 * An {@link AccessibilityHelper} implementation that announces through a given {@link BaseActivity}.
 */
public final class AccessibilityAnnouncer implements AccessibilityHelper {

    public final BaseActivity activity;

    public AccessibilityAnnouncer(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void announce(CharSequence text) {
        // Nothing is spoken unless isEnabled is true, so a running accessibility service without
        // touch exploration gets no announcement.
        if (isEnabled()) {
            activity.getWindow().getDecorView().announceForAccessibility(text);
        }
    }

    @Override
    public void announceDelayed(CharSequence text, long delay) {
        if (isEnabled()) {
            // The decor view is captured once so the delayed lambda announces on that same view;
            // delay is in milliseconds, as postDelayed expects.
            View mDecorView = activity.getWindow().getDecorView();
            mDecorView.postDelayed(() -> mDecorView.announceForAccessibility(text), delay);
        }
    }

    @Override
    public boolean isEnabled() {
        AccessibilityManager accessibilityManager = (AccessibilityManager)
                activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Starts false so a missing manager reads as accessibility being off.
        boolean touchExplorationEnabled = false;
        if (accessibilityManager != null) {
            // Both checks must pass: an enabled service with touch exploration off still yields
            // false.
            touchExplorationEnabled = accessibilityManager.isEnabled() &&
                    accessibilityManager.isTouchExplorationEnabled();
        }
        return touchExplorationEnabled;
    }

    @Override
    public void addStateListener(AccessibilityManager.AccessibilityStateChangeListener listener) {
        AccessibilityManager accessibilityManager = (AccessibilityManager)
                activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager != null) {
            accessibilityManager.addAccessibilityStateChangeListener(listener);
        }
    }

    @Override
    public void removeStateListener(AccessibilityManager.AccessibilityStateChangeListener listener) {
        AccessibilityManager accessibilityManager = (AccessibilityManager)
                activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager != null) {
            accessibilityManager.removeAccessibilityStateChangeListener(listener);
        }

    }
}
