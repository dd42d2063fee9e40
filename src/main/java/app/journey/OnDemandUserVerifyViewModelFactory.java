/*
 * Dagger factory that builds a new OnDemandUserVerifyViewModel on each get, resolving its four
 * providers at that moment, so each call receives whatever those providers return then.
 */
package app.journey;

import javax.inject.Provider;

import app.di7.NestedFormBinding;
import app.booking.QuestionField;
import app.booking.SignInStatusUseCase;
import app.booking.ServiceAreaRepository;
import app.booking.RemoteConfigService;
import app.analytics.EventTracker;

import dagger.internal.Factory;

public final class OnDemandUserVerifyViewModelFactory implements Factory {

    public final Provider<SignInStatusUseCase> signInStatusUseCaseProvider;
    public final Provider<ServiceAreaRepository> serviceAreaRepositoryProvider;
    public final Provider<RemoteConfigService> remoteConfigServiceProvider;
    public final Provider<EventTracker> eventTrackerProvider;

    /**
     * The first and third parameters are declared as QuestionField and NestedFormBinding; the
     * first is cast through a raw Provider and the third is assigned directly, so both must also
     * be Providers of the values their fields name.
     */
    public OnDemandUserVerifyViewModelFactory(QuestionField signInStatusUseCaseProvider, Provider serviceAreaRepositoryProvider, NestedFormBinding remoteConfigServiceProvider, Provider eventTrackerProvider) {
        this.signInStatusUseCaseProvider = (Provider<SignInStatusUseCase>) (Provider) signInStatusUseCaseProvider;
        this.serviceAreaRepositoryProvider = serviceAreaRepositoryProvider;
        this.remoteConfigServiceProvider = remoteConfigServiceProvider;
        this.eventTrackerProvider = eventTrackerProvider;
    }

    @Override
    public Object get() {
        // Providers are resolved in argument order: sign-in status, service area, remote config,
        // then event tracker.
        return new OnDemandUserVerifyViewModel(signInStatusUseCaseProvider.get(), serviceAreaRepositoryProvider.get(), remoteConfigServiceProvider.get(), eventTrackerProvider.get());
    }
}
