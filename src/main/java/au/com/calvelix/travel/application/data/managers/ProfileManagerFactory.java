/*
 * Dagger factory that builds a new FeedbackRepositoryImpl on each get() from five providers:
 * trips, feedback client, resources, preferences and the info API client. Each provider is called
 * once per get(), and its result is passed by position.
 */
package au.com.calvelix.travel.application.data.managers;

import app.opal.api.FeedbackClient;
import app.database.TripRepository;
import dagger.internal.Factory;
import account.store.AppPreferences;
import app.factory.DallaLixInfoApiClient;
import app.ui.ResourceProvider;

import javax.inject.Provider;

public final class ProfileManagerFactory implements Factory {
    public final Provider<TripRepository> clientProvider;
    public final Provider<FeedbackClient> gatewayProvider;
    public final Provider<ResourceProvider> balanceProvider;
    public final Provider<AppPreferences> preferencesProvider;
    public final Provider<DallaLixInfoApiClient> settingsProvider;

    public ProfileManagerFactory(Provider<TripRepository> clientProvider, Provider<FeedbackClient> gatewayProvider, Provider<ResourceProvider> balanceProvider, Provider<AppPreferences> preferencesProvider, Provider<DallaLixInfoApiClient> settingsProvider) {
        this.clientProvider = clientProvider;
        this.gatewayProvider = gatewayProvider;
        this.balanceProvider = balanceProvider;
        this.preferencesProvider = preferencesProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Object get() {
        // The order trip repository, feedback client, resource provider, preferences, info client
        // must match the FeedbackRepositoryImpl constructor's parameter order.
        return new FeedbackRepositoryImpl(this.clientProvider.get(), this.gatewayProvider.get(), this.balanceProvider.get(), this.preferencesProvider.get(), this.settingsProvider.get());
    }
}
