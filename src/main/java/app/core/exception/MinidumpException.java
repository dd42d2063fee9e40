/*
 * Unchecked exception that always carries the same fixed message and no cause.
 */
package app.core.exception;

public final class MinidumpException extends RuntimeException {
    public MinidumpException() {
        super("Native exception read from a minidump file");
    }
}
