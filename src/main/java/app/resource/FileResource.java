/*
 * Resource that wraps a non-null File, reports a fixed size of 1, and has nothing to release when
 * recycled.
 */
package app.resource;

import com.google.common.base.Preconditions;

import androidx.annotation.NonNull;

import i7.Resource;

import java.io.File;

public final class FileResource implements Resource {
    public final Object file;

    public FileResource(final File file) {
        // Rejects null at construction, so get and b can use the stored file without checks.
        Preconditions.checkNotNull(file, "Argument must not be null");
        this.file = file;
    }

    @NonNull
    @Override
    public final Class<File> b() {
        Object value = this.file;
        // Uses the runtime class of the stored object, which is File or a subclass of it.
        return (Class<File>) value.getClass();
    }

    @NonNull
    public final Object get() {
        return this.file;
    }

    public final int getSize() {
        // A constant size, regardless of how large the file on disk is.
        return 1;
    }

    public final void recycle() {
    }
}
