/*
 * Returns an unbuilt ShortcutInfo.Builder with a fixed shortcut id; the caller fills in the rest.
 */
package app.di7;

import android.content.Context;
import android.content.pm.ShortcutInfo;

public final class LeakCanaryShortcutFactory {
    public static ShortcutInfo.Builder createDynamicShortcutBuilder(Context context) {
        return new ShortcutInfo.Builder(context, "com.squareup.leakcanary.dynamic_shortcut");
    }
}
