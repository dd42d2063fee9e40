/*
 * Creates a GeofenceListMapper per get(), pulling its GeofenceMapper from the shared
 * GeofenceMapperFactory holder, whose get() builds a new GeofenceMapper every call.
 */
package app.mapping;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class GeofenceListMapperFactory implements Factory {
    public final Provider<GeofenceMapper> geofenceMapperProvider;

    public GeofenceListMapperFactory() {
        this.geofenceMapperProvider = GeofenceMapperFactory.InstanceHolder.instance;
    }

    @Override
    public final GeofenceListMapper get() {
        return new GeofenceListMapper(geofenceMapperProvider.get());
    }
}
