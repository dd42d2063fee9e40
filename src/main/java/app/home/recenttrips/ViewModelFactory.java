/*
 * Builds a new SearchViewModel on every get() call by pulling one value from each of its five
 * providers, so instances are not shared between callers. The providers are fixed at construction
 * and passed to SearchViewModel by position, in field order. Field names do not match the types
 * they supply; for example, sessionProvider yields the CoroutineDispatcherProvider.
 */
package app.home.recenttrips;

import app.billing.RemoteConfigStreams;
import app.billing.RemoteConfigStreamsFactory;
import app.contracts.AnalyticsComponent;
import app.coroutines.CoroutineDispatcherProvider;
import home.GalreTorNavigator;
import home.GalreTorNavigatorFactory;
import home.HomeFragmentInjector;
import recentsearch.usecase.RecentSearchUseCase;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ViewModelFactory implements Factory {
    public final Provider<CoroutineDispatcherProvider> sessionProvider;
    public final Provider<RemoteConfigStreams> configProvider;
    public final Provider<RecentSearchUseCase> repositoryProvider;
    public final Provider<GalreTorNavigator> resourceProvider;
    public final Provider<AnalyticsComponent> analyticsProvider;

    public ViewModelFactory(HomeFragmentInjector.LegacyServiceProvider sessionProvider, RemoteConfigStreamsFactory configProvider, HomeFragmentInjector.BalanceRepositoryProvider repositoryProvider, GalreTorNavigatorFactory resourceProvider, HomeFragmentInjector.AccountProvider analyticsProvider) {
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
        this.repositoryProvider = repositoryProvider;
        // The cast through the raw Provider type is unchecked, so a navigator factory that yields
        // some other type would fail only when get() passes its result on.
        this.resourceProvider = (Provider<GalreTorNavigator>) (Provider) resourceProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public final Object get() {
        SearchViewModel viewModel = new SearchViewModel(
            this.sessionProvider.get(),
            this.configProvider.get(),
            this.repositoryProvider.get(),
            this.resourceProvider.get(),
            this.analyticsProvider.get());
        return viewModel;
    }
}
