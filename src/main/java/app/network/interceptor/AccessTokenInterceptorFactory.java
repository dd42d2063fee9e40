/*
 * Dagger factory that builds a new AccessTokenInterceptor on every get(), pulling the auth API,
 * token store and exception logger from their providers at that moment.
 */
package app.network.interceptor;

import app.opal.api.EtsAuthService;

import app.contracts.ExceptionLogger;

import javax.inject.Provider;

import account.store.AppPreferences;
import dagger.internal.Factory;

public final class AccessTokenInterceptorFactory implements Factory {
    public final Provider<EtsAuthService> apiProvider;

    public final Provider<AppPreferences> tokenStoreProvider;

    public final Provider<ExceptionLogger> analyticsProvider;

    public AccessTokenInterceptorFactory(Provider<EtsAuthService> apiProvider, Provider<AppPreferences> tokenStoreProvider, Provider<ExceptionLogger> analyticsProvider) {
        this.apiProvider = apiProvider;
        this.tokenStoreProvider = tokenStoreProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public final Object get() {
        // Nothing is cached, so each instance carries its own refreshLock and does not serialize
        // refreshes with other instances.
        return new AccessTokenInterceptor(apiProvider.get(), tokenStoreProvider.get(), analyticsProvider.get());
    }
}
