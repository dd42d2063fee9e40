/*
 * A Dagger factory that builds a new TripSearchViewModel on each get call, drawing one fresh value
 * from each of its four providers in constructor argument order.
 */
package factory;

import app.billing.RemoteConfigStreams;
import app.billing.RemoteConfigStreamsFactory;
import app.contracts.AnalyticsComponent;
import home.HomeFragmentInjector;
import home.GalreTorNavigator;
import home.GalreTorNavigatorFactory;
import app.newtrip.tasks.TripRepositoryFacade;
import app.newtrip.tasks.PlannerViewModelFactory;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ConfigFactory implements Factory {
    public final Provider<GalreTorNavigator> navigatorProvider;
    public final Provider<TripRepositoryFacade> repositoryProvider;
    public final Provider<RemoteConfigStreams> configProvider;
    public final Provider<AnalyticsComponent> analyticsProvider;

    public ConfigFactory(GalreTorNavigatorFactory navigatorFactory, PlannerViewModelFactory repositoryFactory, RemoteConfigStreamsFactory configFactory, HomeFragmentInjector.AccountProvider analyticsComponentProvider) {
        // The cast to raw Provider is checked when the constructor runs; the element type is
        // unchecked and only matters once get hands the value to the view model.
        navigatorProvider = (Provider<GalreTorNavigator>) (Provider) navigatorFactory;
        repositoryProvider = (Provider<TripRepositoryFacade>) (Provider) repositoryFactory;
        configProvider = configFactory;
        analyticsProvider = analyticsComponentProvider;
    }

    @Override
    public final Object get() {
        // Nothing is cached here, so every call yields a separate view model.
        return new TripSearchViewModel(navigatorProvider.get(), repositoryProvider.get(), configProvider.get(), analyticsProvider.get());
    }
}
