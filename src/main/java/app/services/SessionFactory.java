/*
 * Dagger factory that creates a ServicesViewModel from three providers; each get call builds a
 * fresh view model and asks every provider for a value then.
 */
package app.services;

import app.contracts.AnalyticsComponent;

import app.helpfeedback.MoreComponent;

import repository.RemoteConfig;

import app.ui.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionFactory implements Factory {
    
    public final Provider<AnalyticsComponent> storeProvider;
    public final Provider<RemoteConfig> clientProvider;
    public final Provider<ResourceProvider> resourcesProvider;
    
    /**
     * The module's provider types are stored in the Provider fields, and their get results feed
     * the view model constructor in store, client, resources order.
     */
    public SessionFactory(MoreComponent.StorageProvider storeProvider, MoreComponent.DatabaseProvider clientProvider, MoreComponent.PreferencesProvider resourcesProvider) {
        this.storeProvider = storeProvider;
        this.clientProvider = clientProvider;
        this.resourcesProvider = resourcesProvider;
    }
    
    @Override
    public Object get() {
        return new ServicesViewModel(storeProvider.get(), clientProvider.get(), resourcesProvider.get());
    }
}
