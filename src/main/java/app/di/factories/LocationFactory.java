/*
 * Dagger factory that returns the app component's location service on each get(); a null from the
 * component throws rather than being passed on, and nothing is cached.
 */
package app.di.factories;

import di.AppComponent;
import app.domain.LocationService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationFactory implements Factory {

    public final AppComponent module;

    public LocationFactory(AppComponent appComponent) {
        this.module = appComponent;
    }

    @Override
    public final Object get() {
        LocationService locationService;
        AppComponent appModule = this.module;
        locationService = appModule.getLocationService();
        Preconditions.checkNotNull(locationService);
        return locationService;
    }
}
