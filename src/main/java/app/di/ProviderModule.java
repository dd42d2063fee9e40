/*
 * Empty module with no state; AnalyticsProvider only needs its instance to be non-null.
 */
package app.di;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class ProviderModule {

    public ProviderModule() {
    }
}
