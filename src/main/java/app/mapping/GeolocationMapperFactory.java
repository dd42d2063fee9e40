package app.mapping;

public final class GeolocationMapperFactory implements Lb.e {
    public static final class InstanceHolder {
        public static final GeolocationMapperFactory instance = new GeolocationMapperFactory();
    }
    @Override
    public final GeolocationMapper get() {
        // Returns a new GeolocationMapper each call; the factory itself is shared.
        return new GeolocationMapper();
    }
}
