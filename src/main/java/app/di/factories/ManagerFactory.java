/*
 * Dagger factory with three cases by id: 0 and 1 read the transport provider and the settings
 * store straight from an AppComponent without null checks. Any other id builds a new
 * TransportInfoRepositoryImpl around the TransportInfoApiClient taken from a Provider.
 */
package app.di.factories;

import di.AppComponent;
import app.transportinfo.TransportInfoApiClient;

import au.com.calvelix.travel.application.data.managers.TransportInfoRepositoryImpl;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ManagerFactory implements Factory {

    public final int providerId;

    public final Object module;

    public ManagerFactory(Object module, int id) {
        this.providerId = id;
        this.module = module;
    }

    @Override
    public final Object get() {
        int id = this.providerId;
        Object obj = this.module;
        switch (id) {
            case 0:
                return ((AppComponent) obj).getTransportProvider();
            case 1:
                return ((AppComponent) obj).getSettingsStore();
            // Here module must be a Provider rather than an AppComponent, or the cast fails.
            default:
                TransportInfoApiClient api = (TransportInfoApiClient) ((Provider) obj).get();
                return new TransportInfoRepositoryImpl(api);
        }
    }
}
