/*
 * Dagger factory whose get builds a new EtsAuthService, passing the app config, SSL context
 * factory, trust manager provider and exception logger that it takes from its four providers.
 */
package app.opal.api;

import javax.inject.Provider;

import app.contracts.ExceptionLogger;
import app.di7.AppConfig;
import app.security.SslContextFactory;
import app.security.TrustManagerProvider;
import dagger.internal.Factory;

/**
 * Factory that creates an EtsAuthService.
 */
public final class ProviderQuadFactory implements Factory<EtsAuthService> {
    public final Provider<AppConfig> contextProvider;
    public final Provider<SslContextFactory> searchProvider;
    public final Provider<TrustManagerProvider> boundaryProvider;
    public final Provider<ExceptionLogger> settingsProvider;

    public ProviderQuadFactory(Provider<AppConfig> contextProvider,
                               Provider<SslContextFactory> searchProvider,
                               Provider<TrustManagerProvider> boundaryProvider,
                               Provider<ExceptionLogger> settingsProvider) {
        this.contextProvider = contextProvider;
        this.searchProvider = searchProvider;
        this.boundaryProvider = boundaryProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final EtsAuthService get() {
        // The providers are read on every call in this order, which must match the EtsAuthService
        // constructor: config, SSL context factory, trust manager provider, exception logger.
        // Nothing is cached, so each call returns a distinct service, and unscoped providers may
        // supply different collaborators each time.
        return new EtsAuthService(
                contextProvider.get(),
                searchProvider.get(),
                boundaryProvider.get(),
                settingsProvider.get()
        );
    }
}
