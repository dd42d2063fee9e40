/*
 * Creates ExecutorServiceWrapper instances. get() delegates to the static method, which other
 * injectors call directly with only an AppModule.
 */
package app.di7;

import java.util.Objects;

import executor.ExecutorServiceWrapper;
import dagger.internal.Factory;

/**
 * Class for Tracker Provider.
 */
public final class TrackerProviderFactory implements Factory {
    public final AppModule component;

    public TrackerProviderFactory(AppModule appModule) {
        this.component = appModule;
    }

    public static ExecutorServiceWrapper provideDefaultTracker(AppModule appModule) {
        // The module is only null-checked, and a new wrapper is returned on every call.
        Objects.requireNonNull(appModule);
        return new ExecutorServiceWrapper();
    }

    @Override
    public final Object get() {
        return provideDefaultTracker(component);
    }
}
