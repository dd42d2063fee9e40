/*
 * File loader whose FileAccessor decides how a File is opened, which class the result has and how
 * it is closed. buildLoadData keys on the file and creates a FileFetcher; its loadData opens the
 * file, keeps the handle in a field and hands it to the callback, and cleanup later closes that
 * same handle. The factory subclasses only fix the type parameter, while the accessor passed to
 * them sets the real behaviour.
 */
package app.imageloader;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;

import options.DataSource;
import app.imaging.options.Options;

import cachekey.ObjectKey;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import fetcher.DataFetcher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class FileLoader<Data> implements ResourceLoader {
    public final FileAccessor<Data> fileAccessor;

    /**
     * open and close pair up: whatever open returns is what cleanup later hands to close.
     */
    public interface FileAccessor<Data> {
        Class<Data> getDataClass();

        void close(Data data) throws IOException;

        Data open(File file) throws FileNotFoundException;
    }

    @Instrumented
    public static final class FileFetcher<Data> implements DataFetcher<Data> {
        /**
         * Written by loadData and read by cleanup; if the first open fails it stays null and
         * cleanup does nothing.
         */
        public Data data;
        public final File file;
        public final FileAccessor<Data> fileAccessor;

        public FileFetcher(File file, FileAccessor<Data> fileAccessor) {
            this.file = file;
            this.fileAccessor = fileAccessor;
        }

        @Override
        public final void cancel() {
        }

        @Override
        public final void cleanup() {
            // Copied to a local before the null check; close errors are caught, so cleanup never
            // throws IOException.
            Data data = this.data;
            if (data != null) {
                try {
                    this.fileAccessor.close(data);
                } catch (IOException ignored) {
                }
            }
        }

        @Override
        @NonNull
        public final Class<Data> getDataClass() {
            return this.fileAccessor.getDataClass();
        }

        @Override
        @NonNull
        public final DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        @Override
        public final void loadData(@NonNull com.bumptech.glide.f priority, @NonNull DataFetcher.Callback<? super Data> callback) {
            try {
                // The handle is stored before the callback runs so cleanup can close it later.
                this.data = this.fileAccessor.open(this.file);
            } catch (FileNotFoundException e) {
                if (Log.isLoggable("FileLoader", 3)) {
                    LogInstrumentation.d("FileLoader", "Failed to open file", e);
                }
                callback.onLoadFailed(e);
                // Returning here keeps the callback from also receiving onDataReady after a failed
                // open.
                return;
            }
            callback.onDataReady(this.data);
        }
    }

    public static class FileLoaderFactory<Data> implements LoaderFactory<File, Data> {
        public final FileAccessor<Data> fileAccessor;

        public FileLoaderFactory(FileAccessor<Data> fileAccessor) {
            this.fileAccessor = fileAccessor;
        }

        @Override
        @NonNull
        public final ResourceLoader<File, Data> build(@NonNull LoaderRegistry loaderRegistry) {
            return new FileLoader(this.fileAccessor);
        }
    }

    /**
     * Fixes the type to ParcelFileDescriptor, but the constructor takes a raw FileAccessor, so the
     * caller must supply a matching accessor such as FileDescriptorAccessor.
     */
    public static final class FileDescriptorFactory extends FileLoaderFactory<ParcelFileDescriptor> {
        public FileDescriptorFactory(FileAccessor fileAccessor) {
            super(fileAccessor);
        }
    }

    public static final class FileStreamFactory extends FileLoaderFactory<InputStream> {
        public FileStreamFactory(FileAccessor fileAccessor) {
            super(fileAccessor);
        }
    }

    public FileLoader(FileAccessor<Data> fileAccessor) {
        this.fileAccessor = fileAccessor;
    }

    @Override
    public final ResourceLoader.LoadData buildLoadData(@NonNull Object obj, int width, int height, @NonNull Options options) {
        File file = (File) obj;
        return new ResourceLoader.LoadData(new ObjectKey(file), new FileFetcher(file, this.fileAccessor));
    }

    @Override
    public final boolean handles(@NonNull Object obj) {
        return true;
    }
}
