/*
 * Dagger factory with three ids: 0 reads the departure-board repository through the AppComponent's
 * galreTorRepositoryProvider and 1 reads the app services. Any other id wraps a Gson instance from
 * a Provider in a new AuthErrorMapper. The module argument must be an AppComponent for ids 0 and 1
 * and a Provider of Gson otherwise.
 */
package app.di.factories;

import app.contracts.AppServices;
import repository.DepartureBoardRepository;
import di.AppComponent;
import com.google.gson.Gson;

import javax.inject.Provider;

import auth.di.AuthErrorMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterFactory implements Factory {

    public final int providerId;

    public final Object module;

    public PresenterFactory(Object module, int id) {
        this.providerId = id;
        this.module = module;
    }

    @Override
    public final Object get() {
        AppServices appServices;
        DepartureBoardRepository galreTorRepository;
        int id = this.providerId;
        Object obj = this.module;
        switch (id) {
            case 0:
                AppComponent appComponent = (AppComponent) obj;
                // Delegates to the component's provider field rather than a getter, so each call
                // gets whatever that provider's own get() returns.
                galreTorRepository = appComponent.galreTorRepositoryProvider.get();
                Preconditions.checkNotNull(galreTorRepository);
                return galreTorRepository;
            case 1:
                AppComponent servicesComponent = (AppComponent) obj;
                appServices = servicesComponent.getAppServices();
                Preconditions.checkNotNull(appServices);
                return appServices;
            default:
                Gson jsonSerializer = (Gson) ((Provider) obj).get();
                return new AuthErrorMapper(jsonSerializer);
        }
    }
}
