/*
 * Dagger factory that returns the AppComponent's feature flags, delegating to the component on
 * each get call without caching anything.
 */
package app.di;

import app.di6.AppComponent;
import dagger.internal.Factory;

public final class FeatureFlagsProvider implements Factory {

    public final AppComponent component;

    public FeatureFlagsProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.getFeatureFlags();
    }
}
