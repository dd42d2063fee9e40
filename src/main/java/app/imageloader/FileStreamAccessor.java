/*
 * FileAccessor that opens a File as a FileInputStream, throwing FileNotFoundException when it
 * cannot be opened, reports InputStream as its type and closes the stream on cleanup.
 */
package app.imageloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class FileStreamAccessor implements FileLoader.FileAccessor {
    @Override
    public final void close(Object obj) throws IOException {
        ((InputStream) obj).close();
    }

    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public final Object open(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }
}
