/*
 * Holds typed Provider fields for shared app services, filled from the concrete factory instances
 * passed to the constructor. Several arguments are raw factories whose get() returns Object and
 * switches on an id, so each must be built with the id that yields the type of the field it fills.
 * The casts through raw Provider are unchecked and test nothing at runtime, so a mismatch shows up
 * only as a ClassCastException where a caller uses the value.
 */
package app.di.factories;

import app.billing.RemoteConfigStreams;
import app.billing.RemoteConfigStreamsProvider;
import app.contracts.AccessibilityHelper;
import app.contracts.AnalyticsComponent;
import app.contracts.DialogPresenter;
import app.contracts.ErrorReporter;
import app.di.ConfigSource;
import app.connect.ConnectRepository;
import app.connect.ConnectRepositoryProvider;
import app.coroutines.CoroutineDispatcherProvider;
import app.domain.galretor.GalreTorInteractor;
import app.di7.ModuleProvider;
import app.di8.SurfaceFactory;
import recentsearch.usecase.SearchRecentLocations;
import app.recent.SearchRecentLocationsFactory;
import app.ui.ResourceProvider;
import app.newtrip.injection.TripPlannerTripProvider;
import app.newtrip.tasks.PlannerViewModelFactory;
import app.newtrip.tasks.TripRepositoryFacade;

import javax.inject.Provider;

public final class ProviderRegistry {

    public final Provider<AnalyticsComponent> analyticsComponent;

    public final Provider<RemoteConfigStreams> remoteConfigStreams;

    public final Provider<SearchRecentLocations> searchRecentLocations;

    public final Provider<GalreTorInteractor> galreTorInteractor;

    public final Provider<ConnectRepository> connectRepository;

    public final Provider<ErrorReporter> errorReporter;
    public final Provider<DialogPresenter> dialogPresenter;
    public final Provider<ResourceProvider> resourceProvider;
    public final Provider<AccessibilityHelper> accessibilityHelper;
    public final Provider<TripRepositoryFacade> tripRepositoryFacade;
    public final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

    public ProviderRegistry(ModuleBindingFactory moduleBindingFactory, RemoteConfigStreamsProvider remoteConfigStreamsProvider, SearchRecentLocationsFactory searchRecentLocationsFactory, ModuleProvider moduleProvider, ConnectRepositoryProvider connectRepositoryProvider, SurfaceFactory surfaceFactory, TripPlannerTripProvider tripPlannerTripProvider, GatewayFactory gatewayFactory, ConfigSource configSource, PlannerViewModelFactory plannerViewModelFactory, DataManagerFactory dataManagerFactory) {
        // ModuleBindingFactory yields the analytics component only for id 0; any other id yields
        // AppPreferences.
        this.analyticsComponent = moduleBindingFactory;
        this.remoteConfigStreams = remoteConfigStreamsProvider;
        // Unchecked cast: whatever this factory returns passes through, and a wrong type fails
        // only at the point of use.
        this.searchRecentLocations = (Provider<SearchRecentLocations>) (Provider) searchRecentLocationsFactory;
        this.galreTorInteractor = moduleProvider;
        this.connectRepository = (Provider<ConnectRepository>) (Provider) connectRepositoryProvider;
        this.errorReporter = (Provider<ErrorReporter>) (Provider) surfaceFactory;
        this.dialogPresenter = tripPlannerTripProvider;
        // GatewayFactory returns local properties for id 0 and a SignInFlowStore otherwise, so the
        // instance passed here must yield a ResourceProvider from get().
        this.resourceProvider = gatewayFactory;
        this.accessibilityHelper = configSource;
        this.tripRepositoryFacade = (Provider<TripRepositoryFacade>) (Provider) plannerViewModelFactory;
        // DataManagerFactory yields the dispatcher provider only for id 0; other ids yield the CPC
        // repository.
        this.coroutineDispatcherProvider = dataManagerFactory;
    }
}
