package au.com.calvelix.travel.application.data.managers;

import dagger.internal.Factory;
import app.features.api.FeaturesApiProvider;
import app.database3.SavedLocationDao;
import account.store.AppPreferences;

import javax.inject.Provider;

/**
 * Factory for TripPlacementStoreImpl. Each get() builds a new instance from the saved-location DAO and the
 * preferences.
 */
public final class SessionManagerFactory implements Factory {
    public final Provider<SavedLocationDao> settingsProvider;
    public final Provider<AppPreferences> preferencesProvider;
    public final Provider<FeaturesApiProvider> balanceProvider;

    public SessionManagerFactory(Provider<SavedLocationDao> settingsProvider, Provider<AppPreferences> preferencesProvider, Provider<FeaturesApiProvider> balanceProvider) {
        this.settingsProvider = settingsProvider;
        this.preferencesProvider = preferencesProvider;
        this.balanceProvider = balanceProvider;
    }

    /**
     * All three providers are called on every get(), in field order, though only two results reach
     * the constructor.
     */
    @Override
    public Object get() {
        SavedLocationDao savedLocationDao = this.settingsProvider.get();
        AppPreferences preferences = this.preferencesProvider.get();
        // Resolved but not passed to the constructed instance.
        this.balanceProvider.get();
        return new TripPlacementStoreImpl(savedLocationDao, preferences);
    }
}
