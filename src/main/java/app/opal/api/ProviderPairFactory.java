/*
 * Dagger factory whose get builds a fresh BPointPaymentService from the current value of the
 * ConfigHolder provider.
 */
package app.opal.api;

import javax.inject.Provider;

import app.api.ConfigHolder;
import app.di7.AppConfig;
import dagger.internal.Factory;

/**
 * Factory that creates a BPointPaymentService.
 */
public final class ProviderPairFactory implements Factory<BPointPaymentService> {
    public final Provider<AppConfig> contextProvider;
    public final Provider<ConfigHolder> cacheProvider;

    public ProviderPairFactory(Provider<AppConfig> contextProvider,
                               Provider<ConfigHolder> cacheProvider) {
        this.contextProvider = contextProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public final BPointPaymentService get() {
        // Nothing is cached here, so callers wanting one shared instance must wrap this factory,
        // for example in DoubleCheck.
        return new BPointPaymentService(cacheProvider.get());
    }
}
