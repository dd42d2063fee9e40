/*
 * Static helper that builds a FileSystemException whose file argument is the given message.
 */
package app.network.await;

import java.nio.file.FileSystemException;

public final class FileExceptions {
    public static FileSystemException create(String message) {
        return new FileSystemException(message);
    }
}
