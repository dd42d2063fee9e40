/*
 * Dagger factory that builds a new Analytics on every get call.
 */
package app.di;

import app.metrics.Analytics;
import dagger.internal.Factory;

public final class AnalyticsProvider implements Factory {

    public final ProviderModule module;

    public AnalyticsProvider(ProviderModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        // Calling getClass throws NullPointerException when no module was supplied.
        module.getClass();
        return new Analytics();
    }
}
