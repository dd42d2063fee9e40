package app.mapping;

public final class VersionUpdateMapperFactory implements Lb.e {
    public static final class InstanceHolder {
        public static final VersionUpdateMapperFactory instance = new VersionUpdateMapperFactory();
    }
    @Override
    public final VersionUpdateMapper get() {
        // Returns a new VersionUpdateMapper each call; the factory itself is shared.
        return new VersionUpdateMapper();
    }
}
