package app.firebase.perf;

import V8.g;

import com.google.firebase.FirebaseApp;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import app.firebase.perf.c_2;

import javax.inject.Provider;

import com.google.firebase.remoteconfig.RemoteConfigComponent;
import dagger.internal.Factory;

/**
 * Builds a new instance on every get; nothing here is cached.
 */
public final class PerformanceFactory implements Factory {
    public final Provider<FirebaseApp> firebaseAppProvider;
    /**
     * Settings and transport arrive wrapped in U8.b_2 and are passed on still wrapped.
     */
    public final Provider<com.google.firebase.inject.Provider<RemoteConfigComponent>> settingsProvider;
    public final Provider<g> configResolverProvider;
    public final Provider<com.google.firebase.inject.Provider<TransportFactory>> transportFactoryProvider;
    public final Provider<RemoteConfigManager> remoteConfigProvider;
    public final Provider<h9.a_2> appStateProvider;
    public final Provider<SessionManager> sessionManagerProvider;

    /**
     * Each argument is stored as a javax.inject.Provider field, so each type must implement
     * Provider for the matching value.
     */
    public PerformanceFactory(i9.c_2 firebaseAppProvider, i9.e settingsProvider, i9.d_2 configResolverProvider, i9.f transportFactoryProvider, B3.g remoteConfigProvider, i9.b_2 appStateProvider, L0.c_2 sessionManagerProvider) {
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
        // Providers are resolved left to right in constructor order on each call; one that throws
        // stops construction.
        return new c_2(firebaseAppProvider.get(),
                settingsProvider.get(),
                configResolverProvider.get(),
                transportFactoryProvider.get(),
                remoteConfigProvider.get(),
                appStateProvider.get(),
                sessionManagerProvider.get());
    }
}
