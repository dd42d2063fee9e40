package app.di.factories;

import app.di.core.AppComponent;
import app.domain.LocationService;

/**
 * Always returns the component's LocationService. This factory takes no id.
 */
public final class LocationFactory implements Lb.e {

    public final AppComponent module;

    public LocationFactory(AppComponent appComponent) {
        this.module = appComponent;
    }

    @Override
    public final Object get() {
        LocationService locationService;
        AppComponent appModule = this.module;
        locationService = appModule.getLocationService();
        Lb.d_2.c(locationService);
        return locationService;
    }
}
