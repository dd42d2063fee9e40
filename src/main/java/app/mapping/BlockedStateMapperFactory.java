package app.mapping;

public final class BlockedStateMapperFactory implements Lb.e {
    public static final class InstanceHolder {
        public static final BlockedStateMapperFactory instance = new BlockedStateMapperFactory();
    }
    @Override
    public final BlockedStateMapper get() {
        // Returns a new BlockedStateMapper each call; the factory itself is shared.
        return new BlockedStateMapper();
    }
}
