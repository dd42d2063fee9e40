/*
 * Produces a new UsageTracker on every get(); the module is checked for null but supplies nothing
 * to the tracker.
 */
package app.di7;

import java.util.Objects;

import usage.UsageTracker;
import dagger.internal.Factory;

public final class UsageTrackerFactory implements Factory {
    public final AppModule component;

    public UsageTrackerFactory(AppModule appModule) {
        this.component = appModule;
    }

    @Override
    public final Object get() {
        Objects.requireNonNull(component);
        return new UsageTracker();
    }
}
