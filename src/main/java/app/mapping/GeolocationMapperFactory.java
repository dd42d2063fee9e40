/*
 * Returns a new GeolocationMapper per get(), with one lazily created factory instance held in
 * InstanceHolder.
 */
package app.mapping;

import dagger.internal.Factory;

public final class GeolocationMapperFactory implements Factory {
    public static final class InstanceHolder {
        public static final GeolocationMapperFactory instance = new GeolocationMapperFactory();
    }
    @Override
    public final GeolocationMapper get() {
        return new GeolocationMapper();
    }
}
