/*
 * Unchecked illegal-state exception carrying a message and its underlying cause.
 */
package app.exception;

public final class WrappedIllegalStateException extends IllegalStateException {
    public WrappedIllegalStateException(String message, Throwable cause) {
        super(message, cause);
    }
}
