/*
 * Turns the activity module and the app component into one javax.inject.Provider per collaborator.
 * Each provider is a lambda or method reference that is evaluated only when get() is called, so
 * nothing is built while this object is constructed. The method-reference providers hand back
 * whatever the app component returns at that moment. The lambdas construct a new object on each
 * call, and the prompt, accessibility and error providers build theirs over module.activity.
 */
package searchinjection;

import javax.inject.Provider;

import app.analytics3.AccessibilityAnnouncer;
import app.analytics3.PromptPresenter;
import app.billing.RemoteConfigStreams;
import app.contracts.AccessibilityHelper;
import app.contracts.AnalyticsComponent;
import app.contracts.DialogPresenter;
import app.contracts.ErrorReporter;
import app.coroutines.CoroutineDispatcherProvider;
import app.di8.ActivityComponents;
import app.di8.ComponentProvider;
import app.domain.galretor.GalreTorInteractor;
import app.lantero.signin.LanteRoRepository;
import app.newtrip.tasks.TripRepositoryFacade;
import app.ui.ResourceProvider;
import di.AppComponent;
import recentsearch.usecase.SearchRecentLocations;

/**
 * The departure board stop search view model's collaborators, in its constructor order (the field
 * names are the ones SearchViewModelFactory reads). Each get() asks the app component again or
 * builds a new object over the activity, as the stop search component does.
 */
public final class SearchDependencies {
    public final Provider<AnalyticsComponent> sessionProvider;
    public final Provider<RemoteConfigStreams> ticketProvider;
    public final Provider<SearchRecentLocations> cacheProvider;
    public final Provider<GalreTorInteractor> settingsProvider;
    public final Provider<LanteRoRepository> preferencesProvider;
    public final Provider<ErrorReporter> networkProvider;
    public final Provider<DialogPresenter> profileProvider;
    public final Provider<ResourceProvider> stopProvider;
    public final Provider<AccessibilityHelper> locationProvider;
    public final Provider<TripRepositoryFacade> geoProvider;
    public final Provider<CoroutineDispatcherProvider> notificationProvider;

    /**
     * Both arguments are captured by the lambdas and read again at every get(), so module.activity
     * is looked up at call time, not here.
     */
    public SearchDependencies(ActivityComponents module, AppComponent appComponent) {
        this.sessionProvider = appComponent::analyticsComponent;
        this.ticketProvider = () -> new RemoteConfigStreams(appComponent.remoteConfig());
        this.cacheProvider = () -> new SearchRecentLocations(appComponent.getRecentSearchRepository());
        // galreTorRepositoryProvider is itself a provider, so each call fetches its current value
        // rather than one fixed at construction.
        this.settingsProvider = () -> new GalreTorInteractor(appComponent.galreTorRepositoryProvider.get(), appComponent.tripPlanner());
        // Seven app-component values are read anew for every repository built.
        this.preferencesProvider = () -> new LanteRoRepository(appComponent.cpcRepository(), appComponent.cpcDataFormatter(),
                appComponent.remoteConfig(), appComponent.eventPublisher(), appComponent.analyticsComponent(),
                appComponent.lorvaRioRepository(), appComponent.authRepository());
        // A whole ComponentProvider is created on each call just to take its error presenter from
        // it.
        this.networkProvider = () -> new ComponentProvider(module, appComponent).errorPresenter();
        this.profileProvider = () -> new PromptPresenter(module.activity);
        this.stopProvider = appComponent::resourceProvider;
        this.locationProvider = () -> new AccessibilityAnnouncer(module.activity);
        // Five app-component services are fetched at each call and passed positionally to the
        // facade.
        this.geoProvider = () -> new TripRepositoryFacade(appComponent.getTripRepository(), appComponent.getLocationService(),
                appComponent.getExecutorServiceWrapper(), appComponent.getRemoteConfig(), appComponent.getAppPreferences());
        this.notificationProvider = appComponent::dispatcherProvider;
    }
}
