/*
 * FileAccessor for FileLoader that opens a File as a ParcelFileDescriptor, reports that class as
 * its data type and closes the descriptor when the fetcher cleans up.
 */
package app.imageloader;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class FileDescriptorAccessor implements FileLoader.FileAccessor {
    @Override
    public final void close(Object obj) throws IOException {
        ((ParcelFileDescriptor) obj).close();
    }

    @Override
    public final Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    public final Object open(File file) throws FileNotFoundException {
        // 268435456 opens the file read-only
        return ParcelFileDescriptor.open(file, 268435456);
    }
}
