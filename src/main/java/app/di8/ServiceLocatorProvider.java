/*
 * Dagger factory returning a new LocationClient on each get(); the module's getClass() call throws
 * NullPointerException when the module is null.
 */
package app.di8;

import dagger.internal.Factory;
import location.LocationClient;

public final class ServiceLocatorProvider implements Factory {
    public final StabilityMarkerQ module;

    public ServiceLocatorProvider(StabilityMarkerQ stabilityMarkerQ) {
        this.module = stabilityMarkerQ;
    }

    @Override
    public final Object get() {
        this.module.getClass();
        return new LocationClient();
    }
}
