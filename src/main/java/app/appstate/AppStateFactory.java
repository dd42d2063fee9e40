/*
 * Dagger factory that builds a new GlobalMessageService on each get() call. It pulls one value
 * from each of its four providers, in field order, and passes them to the constructor. Because the
 * constructor parameters are raw types, the assignments are unchecked. A provider that yields the
 * wrong type would only fail with a ClassCastException inside get(), not at construction.
 */
package app.appstate;

import repository.RemoteConfig;
import app.location3.LocationTracker;
import au.com.calvelix.travel.application.domain.appstate.AppStateSource;
import app.billing.SessionToken;
import app.billing.SessionTokenFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppStateFactory implements Factory {
    public final Provider<RemoteConfig> repository;
    public final Provider<AppStateSource> appStateProvider;
    public final Provider<LocationTracker> sessionProvider;
    public final Provider<SessionToken> sessionTokenProvider;

    public AppStateFactory(
            final Provider repository,
            final Provider appStateProvider,
            final Factory sessionProvider,
            final SessionTokenFactory sessionTokenProvider) {

        this.repository = repository;
        this.appStateProvider = appStateProvider;
        this.sessionProvider = sessionProvider;
        // The double cast is needed because SessionTokenFactory is not declared as a
        // Provider<SessionToken>. Casting through raw Provider makes the assignment compile, with
        // no runtime check until get().
        this.sessionTokenProvider = (Provider<SessionToken>) (Provider) sessionTokenProvider;
    }

    @Override
    public final Object get() {
        // The providers are resolved in this order, so any side effects of their get() calls
        // happen in this sequence.
        final RemoteConfig a = repository.get();
        final AppStateSource b = appStateProvider.get();
        final LocationTracker c = sessionProvider.get();
        final SessionToken d = sessionTokenProvider.get();
        return new GlobalMessageService(a, b, c, d);
    }
}
