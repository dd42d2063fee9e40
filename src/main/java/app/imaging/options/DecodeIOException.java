/*
 * Checked IOException for decoding failures that keeps a message and its cause.
 */
package app.imaging.options;

import java.io.IOException;

public final class DecodeIOException extends IOException {
    public DecodeIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
