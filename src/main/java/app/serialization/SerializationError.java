/*
 * Unchecked error for serialization failures, with or without an underlying cause.
 */
package app.serialization;

public class SerializationError extends IllegalArgumentException {
    public SerializationError(String n, Throwable t) {
        super(n,t);
    }
    public SerializationError(String n) {
        super(n);
    }
}
