/*
 * Dagger factory that creates a new EtsApiProvider from the current AppConfig on every get, with
 * no caching.
 */
package app.opal.api;

import javax.inject.Provider;

import app.di7.AppConfig;
import dagger.internal.Factory;

/**
 * Factory that creates an EtsApiProvider.
 */
public final class SingleProviderFactory implements Factory<EtsApiProvider> {
    public final Provider<AppConfig> contextProvider;

    public SingleProviderFactory(Provider<AppConfig> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final EtsApiProvider get() {
        return new EtsApiProvider(contextProvider.get());
    }
}
