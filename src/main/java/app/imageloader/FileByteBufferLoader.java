/*
 * Loads a File as a memory-mapped ByteBuffer. buildLoadData keys on the file and wraps it in a
 * fetcher that maps the file when loadData runs, reporting either the mapped buffer or the
 * IOException to the callback. handles accepts every model, and the factory builds a new stateless
 * loader on each call.
 */
package app.imageloader;

import android.util.Log;

import androidx.annotation.NonNull;

import options.DataSource;
import app.imaging.options.Options;

import util.ByteBufferUtil;

import cachekey.ObjectKey;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import fetcher.DataFetcher;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;

public final class FileByteBufferLoader implements ResourceLoader {

    @Instrumented
    public static final class FileByteBufferFetcher implements DataFetcher<ByteBuffer> {
        public final File file;

        public FileByteBufferFetcher(File file) {
            this.file = file;
        }

        /**
         * No handle is kept between loadData and cleanup, so both cancel and cleanup have nothing
         * to do.
         */
        @Override
        public final void cancel() {
        }

        @Override
        public final void cleanup() {
        }

        @Override
        @NonNull
        public final Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        @NonNull
        public final DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        @Override
        public final void loadData(@NonNull com.bumptech.glide.f priority, @NonNull DataFetcher.Callback<? super ByteBuffer> callback) {
            MappedByteBuffer byteBuffer;
            try {
                // Mapping happens on the calling thread during loadData, not when the fetcher is
                // created.
                byteBuffer = ByteBufferUtil.toMappedByteBuffer(this.file);
            } catch (IOException e) {
                // Logs under the tag ByteBufferFileLoader, and only when debug level is loggable
                // for it.
                if (Log.isLoggable("ByteBufferFileLoader", 3)) {
                    LogInstrumentation.d("ByteBufferFileLoader", "Failed to obtain ByteBuffer for file", e);
                }
                callback.onLoadFailed(e);
                // Returning here keeps the callback from also receiving onDataReady after a
                // failure.
                return;
            }
            callback.onDataReady(byteBuffer);
        }
    }

    public static final class FileByteBufferFactory implements LoaderFactory<File, ByteBuffer> {
        @Override
        @NonNull
        public final ResourceLoader<File, ByteBuffer> build(@NonNull LoaderRegistry loaderRegistry) {
            return new FileByteBufferLoader();
        }
    }

    @Override
    public final ResourceLoader.LoadData buildLoadData(@NonNull Object obj, int width, int height, @NonNull Options options) {
        File file = (File) obj;
        return new ResourceLoader.LoadData(new ObjectKey(file), new FileByteBufferFetcher(file));
    }

    @Override
    public final boolean handles(@NonNull Object obj) {
        return true;
    }
}
