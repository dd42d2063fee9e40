/*
 * Provider that builds a TripDetailsMarkerController from three other providers: a marker handler,
 * an activity provider and a marker options factory. It queries all three on every get call, so
 * whether controllers share their parts depends on how those providers are scoped.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details;

import app.map.MapMarkerHandler;
import app.map.MapModuleProvider;
import app.map.MarkerOptionsFactory;
import app.tripdetails.map.ActivityProvider;
import tripmap.ActivityProviderFactory;

import javax.inject.Provider;

public final class TripDetailsPresenterProvider implements dagger.internal.Provider {

    public final Provider<MapMarkerHandler<TripDetailsMarkerController.TPInfoWindow>> markerHandlerProvider;
    public final Provider<ActivityProvider> activityProvider;
    public final Provider<MarkerOptionsFactory> markerOptionsFactoryProvider;

    public TripDetailsPresenterProvider(dagger.internal.Provider markerHandlerProvider,
                                        ActivityProviderFactory activityProvider,
                                        MapModuleProvider mapModuleProvider) {

        this.markerHandlerProvider = markerHandlerProvider;
        // The factory is cast through the raw Provider type, so it has to implement
        // javax.inject.Provider; the ActivityProvider element type is not checked.
        this.activityProvider = (Provider<ActivityProvider>) (Provider) activityProvider;
        this.markerOptionsFactoryProvider = mapModuleProvider;
    }

    @Override
    public final Object get() {
        // Each call returns a new controller; the three get calls run left to right, so the marker
        // handler is obtained first.
        return new TripDetailsMarkerController(
                markerHandlerProvider.get(),
                activityProvider.get(),
                markerOptionsFactoryProvider.get()
        );
    }
}
