/*
 * Loads in-memory byte arrays as image data without I/O. buildLoadData keys on the array and wraps
 * it in a fetcher that, when loadData runs, passes the bytes through the loader's decoder and
 * hands the result straight to the callback. The decoder also fixes the output class; the two
 * factories choose the InputStream or ByteBuffer decoder, and handles accepts every model.
 */
package app.imageloader;

import androidx.annotation.NonNull;

import options.DataSource;
import app.imaging.options.Options;

import cachekey.ObjectKey;

import fetcher.DataFetcher;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ByteArrayLoader<Data> implements ResourceLoader<byte[], Data> {
    public final ByteArrayDecoder<Data> decoder;

    public static final class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        public final byte[] data;
        public final ByteArrayDecoder<Data> decoder;

        public ByteArrayFetcher(byte[] data, ByteArrayDecoder<Data> byteArrayDecoder) {
            this.data = data;
            this.decoder = byteArrayDecoder;
        }

        /**
         * Decoding finishes inside loadData, so there is no pending work to cancel and no resource
         * to release.
         */
        @Override
        public final void cancel() {
        }

        @Override
        public final void cleanup() {
        }

        @Override
        @NonNull
        public final Class<Data> getDataClass() {
            return this.decoder.getDataClass();
        }

        @Override
        @NonNull
        public final DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        @Override
        public final void loadData(@NonNull com.bumptech.glide.f priority, @NonNull DataFetcher.Callback<? super Data> callback) {
            // Decodes synchronously on the calling thread and never calls onLoadFailed, so an
            // exception from the decoder propagates out of loadData.
            callback.onDataReady(this.decoder.decode(this.data));
        }
    }

    /**
     * Converts raw bytes into the loader's output type and names that type for getDataClass.
     */
    public interface ByteArrayDecoder<Data> {
        Class<Data> getDataClass();

        Data decode(byte[] bytes);
    }

    public static final class ByteArrayStreamFactory implements LoaderFactory<byte[], InputStream> {
        @Override
        @NonNull
        public final ResourceLoader<byte[], InputStream> build(@NonNull LoaderRegistry loaderRegistry) {
            return new ByteArrayLoader(new ByteStreamDecoder());
        }
    }

    public static final class ByteBufferFactory implements LoaderFactory<byte[], ByteBuffer> {
        @Override
        @NonNull
        public final ResourceLoader<byte[], ByteBuffer> build(@NonNull LoaderRegistry loaderRegistry) {
            return new ByteArrayLoader(new ByteBufferDecoder());
        }
    }

    public ByteArrayLoader(ByteArrayDecoder<Data> byteArrayDecoder) {
        this.decoder = byteArrayDecoder;
    }

    @Override
    public final ResourceLoader.LoadData buildLoadData(@NonNull Object obj, int width, int height, @NonNull Options options) {
        byte[] bytes = (byte[]) obj;
        return new ResourceLoader.LoadData(new ObjectKey(bytes), new ByteArrayFetcher(bytes, this.decoder));
    }

    @Override
    public final boolean handles(@NonNull Object obj) {
        return true;
    }
}
