/*
 * Two API-level gates shared as a singleton: isEnabled is true from API 29 and isAvailable from
 * API 30, so on API 29 only the first holds.
 */
package app.navigation;

import android.os.Build;

import androidx.compose.runtime.internal.StabilityInferred;

import app.ui.FeatureFlags;

import javax.inject.Singleton;

@Singleton
@StabilityInferred(parameters = 1)
public final class ApiLevelSupport implements FeatureFlags {
    @Override // app.ui.FeatureFlags
    public final boolean isEnabled() {
        return Build.VERSION.SDK_INT >= 29;
    }

    @Override // app.ui.FeatureFlags
    public final boolean isAvailable() {
        return Build.VERSION.SDK_INT >= 30;
    }
}
