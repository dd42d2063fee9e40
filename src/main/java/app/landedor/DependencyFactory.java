/*
 * Dagger factory that creates a new app.landedor.GalreTorInteractor on each get() call from nine
 * providers. The constructor fills the fields once, and only get() reads them; it resolves them in
 * a fixed order and passes the results positionally. The import of
 * app.domain.galretor.GalreTorInteractor shadows the same-package class, so the constructed class
 * has to be named fully qualified.
 */
package app.landedor;

import app.cards.ScheduledAction;
import app.datetime.TimeFormatter;
import app.di7.AppConfig;
import app.di7.ModuleProvider;
import app.domain.LocationService;
import app.domain.galretor.GalreTorInteractor;
import app.newtrip.tasks.TripPlanner;
import repository.RemoteConfig;
import app.ui.ResourceProvider;

import repository.DepartureBoardRepository;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds the departure board GalreTorInteractor from nine providers. Field names do not match their types, e.g.
 * serviceProvider supplies the GalreTorInteractor, so match by type when editing.
 */
public final class DependencyFactory implements Factory {
    public final Provider<DepartureBoardRepository> repositoryProvider;
    public final Provider<GalreTorInteractor> serviceProvider;
    public final Provider<LocationService> storeProvider;
    public final Provider<TripPlanner> configProvider;
    public final Provider<ScheduledAction> clockProvider;
    public final Provider<TimeFormatter> mapperProvider;
    public final Provider<AppConfig> settingsProvider;
    public final Provider<ResourceProvider> analyticsProvider;
    public final Provider<RemoteConfig> resourcesProvider;

    /**
     * The second argument is stored as the interactor provider, so a ModuleProvider must be usable
     * as Provider<GalreTorInteractor>.
     */
    public DependencyFactory(Provider<DepartureBoardRepository> provider,
                       ModuleProvider moduleProvider,
                       Provider<LocationService> provider2,
                       Provider<TripPlanner> provider3,
                       Provider<ScheduledAction> provider4,
                       Provider<TimeFormatter> provider5,
                       Provider<AppConfig> provider6,
                       Provider<ResourceProvider> provider7,
                       Provider<RemoteConfig> provider8) {
        this.repositoryProvider = provider;
        // The raw cast is unchecked: the compiler no longer verifies what ModuleProvider supplies.
        // A mismatch would surface as a ClassCastException in get(), when the result is assigned
        // to the GalreTorInteractor local.
        this.serviceProvider = (Provider) moduleProvider;
        this.storeProvider = provider2;
        this.configProvider = provider3;
        this.clockProvider = provider4;
        this.mapperProvider = provider5;
        this.settingsProvider = provider6;
        this.analyticsProvider = provider7;
        this.resourcesProvider = provider8;
    }

    @Override
    public final Object get() {
        // Locals are named after the fields, not the types (config holds the LocationService, for
        // example), and they follow the constructor's parameter order.
        DepartureBoardRepository repository = this.repositoryProvider.get();
        GalreTorInteractor service = this.serviceProvider.get();
        LocationService config = this.storeProvider.get();
        TripPlanner tripPlanner = this.configProvider.get();
        ScheduledAction clock = this.clockProvider.get();
        TimeFormatter mapper = this.mapperProvider.get();
        AppConfig settings = this.settingsProvider.get();
        ResourceProvider analytics = this.analyticsProvider.get();
        RemoteConfig resources = this.resourcesProvider.get();
        return new app.landedor.GalreTorInteractor(repository, service, config, tripPlanner, clock, mapper, settings, analytics, resources);
    }
}
