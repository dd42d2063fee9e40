/*
 * Builds the TabNavigator from six providers, calling each one only when get() runs, so the
 * activity, home view and other inputs are resolved at that moment rather than at construction.
 * PresentationComponent wraps this factory in DoubleCheck, so there get() runs once.
 */
package au.com.calvelix.travel.application.presentation;

import app.contracts.DialogPresenter;
import app.contracts.ErrorReporter;
import app.contracts.ToolbarController;

import app.di8.ServiceProvider;

import app.newtrip.injection.TripPlannerTripProvider;

import toolbar.BaseActivity;

import javax.inject.Provider;

import au.com.calvelix.travel.application.domain.appstate.AppStateSource;

public final class PresenterFactory implements dagger.internal.Provider<TabNavigator> {

    public final Provider<BaseActivity> stateProvider;
    public final Provider<HomePresenter.HomeView> viewProvider;
    public final Provider<DialogPresenter> navigatorProvider;
    public final Provider<ErrorReporter> repositoryProvider;
    public final Provider<ToolbarController> gatewayProvider;
    public final Provider<AppStateSource> appStateProvider;

    public PresenterFactory(final Provider<BaseActivity> providerFactory,
                            final dagger.internal.Provider<HomePresenter.HomeView> homeViewProvider,
                            final TripPlannerTripProvider tripPlannerTripProvider,
                            final Provider<? extends ErrorReporter> surfaceFactory,
                            final ServiceProvider serviceProvider,
                            final PresentationComponent.AppStateProvider appStateProvider) {
        stateProvider = providerFactory;
        viewProvider = homeViewProvider;
        navigatorProvider = tripPlannerTripProvider;
        // Unchecked casts through the raw type let the narrower provider types be stored under the
        // interfaces TabNavigator expects; a mismatch would only show as a ClassCastException when
        // get() runs.
        repositoryProvider = (Provider<ErrorReporter>) (Provider) surfaceFactory;
        gatewayProvider = (Provider<ToolbarController>) (Provider) serviceProvider;
        this.appStateProvider = appStateProvider;
    }

    @Override
    public final TabNavigator get() {
        // Every call builds a new TabNavigator; any caching is left to the caller.
        return new TabNavigator(stateProvider.get(), viewProvider.get(), navigatorProvider.get(), repositoryProvider.get(), gatewayProvider.get(), appStateProvider.get());
    }
}
