/*
 * Dagger factory that builds a TripPlannerRepository from four injected providers: an API client,
 * a saved-location repository, a settings store and a features API provider. The constructor only
 * keeps the providers; nothing is resolved until get() is called.
 */
package app.di4;

import app.factory.DallaLixInfoApiClient;
import app.features.api.FeaturesApiProvider;
import app.location.SavedLocationRepository;
import O.SettingsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DependencyFactory implements Factory {
    public final Provider<DallaLixInfoApiClient> userProvider;

    public final Provider<SavedLocationRepository> dependencyProvider;

    public final Provider<SettingsStore> settingsProvider;

    public final Provider<FeaturesApiProvider> storageProvider;

    public DependencyFactory(Provider<DallaLixInfoApiClient> userProvider,
                             Provider<SavedLocationRepository> dependencyProvider,
                             Provider<SettingsStore> settingsProvider,
                             Provider<FeaturesApiProvider> storageProvider) {
        this.userProvider = userProvider;
        this.dependencyProvider = dependencyProvider;
        this.settingsProvider = settingsProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public Object get() {
        // Each call asks all four providers again and constructs a new repository, passing them in
        // the order the repository constructor takes; nothing is cached here.
        return new TripPlannerRepository(
                userProvider.get(),
                dependencyProvider.get(),
                settingsProvider.get(),
                storageProvider.get());
    }
}
