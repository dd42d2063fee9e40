package app.newtrip.tasks;

import app.domain.LocationService;
import app.remoteconfig3.AppPreferences;
import repository.RemoteConfig;

import executor.ExecutorServiceWrapper;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PlannerViewModelFactory implements Factory {

    public final Provider<RemoteConfig> store;
    public final Provider<AppPreferences> cache;
    public final Provider<ExecutorServiceWrapper> settings;
    public final Provider<TripPlanner> planner;
    public final Provider<LocationService> repository;

    /**
     * Parameter order is planner, repository, settings, store, cache. It differs from field order,
     * so callers must match it.
     */
    public PlannerViewModelFactory(Factory planner, Factory repository, Factory settings, Factory store, Factory cache) {
        this.planner = planner;
        this.repository = repository;
        this.settings = settings;
        this.store = store;
        this.cache = cache;
    }

    @Override
    public final Object get() {
        // Every call pulls from all five providers and builds a new facade.
        return new TripRepositoryFacade(this.planner.get(), this.repository.get(), this.settings.get(), this.store.get(), this.cache.get());
    }
}
