package serialization.descriptors;

/**
 * The kind of a serial descriptor (primitive, object, collection ...); each kind is one shared
 * instance and prints as its class name.
 */
public abstract class SerialKind {
    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
