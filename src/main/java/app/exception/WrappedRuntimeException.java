/*
 * Unchecked exception carrying a message together with its underlying cause.
 */
package app.exception;

public final class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
