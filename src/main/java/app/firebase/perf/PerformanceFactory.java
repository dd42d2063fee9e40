/*
 * Dagger factory that builds a FirebasePerformance object. The constructor stores seven module
 * providers. Each get() call asks every provider for a value and passes the values, in a fixed
 * order, to FirebasePerformance_Factory.newInstance. Nothing is cached in this class, so every
 * get() repeats all seven lookups and the construction call.
 */
package app.firebase.perf;

import com.google.firebase.installations.FirebaseInstallationsApi;

import com.google.firebase.FirebaseApp;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import com.google.firebase.perf.FirebasePerformance_Factory;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.injection.modules.*;

import javax.inject.Provider;

import com.google.firebase.remoteconfig.RemoteConfigComponent;
import dagger.internal.Factory;

/**
 * Implements the raw Factory type, so get() returns Object and callers must cast the result.
 */
public final class PerformanceFactory implements Factory {
    public final Provider<FirebaseApp> firebaseAppProvider;
    /**
     * Supplies a lazy provider of RemoteConfigComponent, not the component itself.
     */
    public final Provider<com.google.firebase.inject.Provider<RemoteConfigComponent>> settingsProvider;
    /**
     * Supplies the FirebaseInstallationsApi instance.
     */
    public final Provider<FirebaseInstallationsApi> configResolverProvider;
    /**
     * Supplies a lazy provider of TransportFactory.
     */
    public final Provider<com.google.firebase.inject.Provider<TransportFactory>> transportFactoryProvider;
    public final Provider<RemoteConfigManager> remoteConfigProvider;
    /**
     * Supplies the ConfigResolver.
     */
    public final Provider<ConfigResolver> appStateProvider;
    public final Provider<SessionManager> sessionManagerProvider;

    /**
     * Each argument is a generated module factory that is itself a Provider of the matching type,
     * so it can be stored directly in the fields.
     */
    public PerformanceFactory(FirebasePerformanceModule_ProvidesFirebaseAppFactory firebaseAppProvider, FirebasePerformanceModule_ProvidesRemoteConfigComponentFactory settingsProvider, FirebasePerformanceModule_ProvidesFirebaseInstallationsFactory configResolverProvider, FirebasePerformanceModule_ProvidesTransportFactoryProviderFactory transportFactoryProvider, FirebasePerformanceModule_ProvidesRemoteConfigManagerFactory remoteConfigProvider, FirebasePerformanceModule_ProvidesConfigResolverFactory appStateProvider, FirebasePerformanceModule_ProvidesSessionManagerFactory sessionManagerProvider) {
        this.firebaseAppProvider = firebaseAppProvider;
        this.settingsProvider = settingsProvider;
        this.configResolverProvider = configResolverProvider;
        this.transportFactoryProvider = transportFactoryProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.appStateProvider = appStateProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    @Override
    public final Object get() {
        // The values are passed by position, so this order must match the parameter order of
        // newInstance.
        return FirebasePerformance_Factory.newInstance(firebaseAppProvider.get(),
                settingsProvider.get(),
                configResolverProvider.get(),
                transportFactoryProvider.get(),
                remoteConfigProvider.get(),
                appStateProvider.get(),
                sessionManagerProvider.get());
    }
}
