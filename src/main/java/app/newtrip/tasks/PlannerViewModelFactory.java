/*
 * A Dagger Factory that builds a new TripRepositoryFacade on each get call. It takes one value
 * from each of five providers and passes them straight to the constructor, so it adds no logic of
 * its own.
 */
package app.newtrip.tasks;

import app.domain.LocationService;
import app.remoteconfig3.AppPreferences;
import repository.RemoteConfig;

import executor.ExecutorServiceWrapper;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PlannerViewModelFactory implements Factory {

    public final Provider<RemoteConfig> remoteConfig;
    public final Provider<AppPreferences> appPreferences;
    public final Provider<ExecutorServiceWrapper> executorServiceWrapper;
    public final Provider<TripPlanner> planner;
    public final Provider<LocationService> locationService;

    /**
     * Parameter order is planner, locationService, executorServiceWrapper, remoteConfig,
     * appPreferences. It differs from field order, so callers must match it.
     */
    public PlannerViewModelFactory(Factory planner, Factory locationService, Factory executorServiceWrapper, Factory remoteConfig, Factory appPreferences) {
        this.planner = planner;
        this.locationService = locationService;
        this.executorServiceWrapper = executorServiceWrapper;
        this.remoteConfig = remoteConfig;
        this.appPreferences = appPreferences;
    }

    @Override
    public final Object get() {
        // Every call asks all five providers again, so whether the dependencies are shared or
        // fresh depends on each provider's scope.
        return new TripRepositoryFacade(this.planner.get(), this.locationService.get(), this.executorServiceWrapper.get(), this.remoteConfig.get(), this.appPreferences.get());
    }
}
