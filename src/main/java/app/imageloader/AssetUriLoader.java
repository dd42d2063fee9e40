/*
 * Resource loader for Android asset URIs. handles accepts only file-scheme URIs whose first path
 * segment is android_asset, and buildLoadData keys the load on the URI and asks its fetcher
 * factory for a fetcher over the asset path. Each of the two nested factories serves both as the
 * LoaderFactory the registry calls and as the AssetFetcherFactory the built loader calls back
 * into; one yields file descriptors, the other input streams.
 */
package app.imageloader;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import app.imaging.options.Options;

import cachekey.ObjectKey;

import fetcher.AssetFileDescriptorFetcher;
import fetcher.AssetStreamFetcher;
import fetcher.DataFetcher;

import java.io.InputStream;

public final class AssetUriLoader<Data> implements ResourceLoader {
    public final AssetManager assetManager;
    public final AssetFetcherFactory<Data> fetcherFactory;

    /**
     * Turns an asset path into a typed fetcher; the loader passes its AssetManager in on each
     * call.
     */
    public interface AssetFetcherFactory<Data> {
        DataFetcher<Data> buildFetcher(AssetManager assetManager, String path);
    }

    public static final class AssetFileDescriptorFactory implements LoaderFactory<Uri, ParcelFileDescriptor>, AssetFetcherFactory<ParcelFileDescriptor> {
        public final AssetManager assetManager;

        public AssetFileDescriptorFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public final DataFetcher<ParcelFileDescriptor> buildFetcher(AssetManager assetManager, String path) {
            return new AssetFileDescriptorFetcher(assetManager, path);
        }

        @Override
        @NonNull
        public final ResourceLoader<Uri, ParcelFileDescriptor> build(LoaderRegistry loaderRegistry) {
            // Passes itself as the fetcher factory, so the loader it builds produces
            // ParcelFileDescriptor data.
            return new AssetUriLoader(this.assetManager, this);
        }
    }

    public static final class AssetStreamFactory implements LoaderFactory<Uri, InputStream>, AssetFetcherFactory<InputStream> {
        public final AssetManager assetManager;

        public AssetStreamFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public final DataFetcher<InputStream> buildFetcher(AssetManager assetManager, String path) {
            return new AssetStreamFetcher(assetManager, path);
        }

        @Override
        @NonNull
        public final ResourceLoader<Uri, InputStream> build(LoaderRegistry loaderRegistry) {
            // Same pattern as the descriptor factory, so this loader produces InputStream data.
            return new AssetUriLoader(this.assetManager, this);
        }
    }

    public AssetUriLoader(AssetManager assetManager, AssetFetcherFactory<Data> assetFetcherFactory) {
        this.assetManager = assetManager;
        this.fetcherFactory = assetFetcherFactory;
    }

    @Override
    public final ResourceLoader.LoadData buildLoadData(@NonNull Object obj, int width, int height, @NonNull Options options) {
        Uri uri = (Uri) obj;
        // drops the 22-character "file:///android_asset/" prefix
        return new ResourceLoader.LoadData(new ObjectKey(uri), this.fetcherFactory.buildFetcher(this.assetManager, uri.toString().substring(22)));
    }

    @Override
    public final boolean handles(@NonNull Object obj) {
        Uri uri = (Uri) obj;
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
    }
}
