package app.mapping;

public final class ApplicationConfigMapperFactory implements Lb.e {
    public static final class InstanceHolder {
        public static final ApplicationConfigMapperFactory instance = new ApplicationConfigMapperFactory();
    }
    @Override
    public final ApplicationConfigMapper get() {
        // Returns a new ApplicationConfigMapper each call; the factory itself is shared.
        return new ApplicationConfigMapper();
    }
}
