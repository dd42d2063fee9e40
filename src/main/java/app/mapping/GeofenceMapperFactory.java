/*
 * Returns a new GeofenceMapper per get(), with one lazily created factory instance held in
 * InstanceHolder.
 */
package app.mapping;

import dagger.internal.Factory;

public final class GeofenceMapperFactory implements Factory {
    public static final class InstanceHolder {
        public static final GeofenceMapperFactory instance = new GeofenceMapperFactory();
    }
    @Override
    public final GeofenceMapper get() {
        return new GeofenceMapper();
    }
}
