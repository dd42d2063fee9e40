/*
 * Reports the index of each newly selected tab to a callback; reselecting or unselecting a tab
 * does nothing.
 */
package app.newtrip.listeners;

import com.google.android.material.tabs.TabLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public final class TabPositionListener implements TabLayout.OnTabSelectedListener {

    public final Function1<Integer, Unit> callback;

    public TabPositionListener(Function1<Integer, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onTabReselected(@Nullable TabLayout.Tab tab) {

    }

    @Override
    public final void onTabSelected(@Nullable TabLayout.Tab tab) {
        // A null tab is reported as position 0, so the callback cannot tell it apart from the
        // first tab.
        callback.invoke(tab != null ? tab.getPosition() : 0);
    }

    @Override
    public final void onTabUnselected(@Nullable TabLayout.Tab tab) {

    }
}
