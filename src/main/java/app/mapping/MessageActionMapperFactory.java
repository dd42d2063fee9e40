package app.mapping;

public final class MessageActionMapperFactory implements Lb.e {
    public static final class InstanceHolder {
        public static final MessageActionMapperFactory instance = new MessageActionMapperFactory();
    }
    @Override
    public final MessageActionMapper get() {
        // Returns a new MessageActionMapper each call; the factory itself is shared.
        return new MessageActionMapper();
    }
}
