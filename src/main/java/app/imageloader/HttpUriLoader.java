/*
 * Routes http and https Uri models to the loader the registry holds for UrlModel to InputStream.
 * handles checks the scheme against a fixed two-entry set, and buildLoadData converts the Uri to
 * its string form and delegates, passing width, height and options through unchanged.
 */
package app.imageloader;

import android.net.Uri;

import androidx.annotation.NonNull;

import app.imaging.options.Options;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class HttpUriLoader<Data> implements ResourceLoader {
    /**
     * The match is case-sensitive, so a scheme of HTTP is not handled, and a Uri with a null
     * scheme yields false rather than throwing.
     */
    public static final Set<String> httpSchemes = Collections.unmodifiableSet(new HashSet(Arrays.asList("http", "https")));
    public final ResourceLoader<UrlModel, Data> loader;

    public static final class HttpUriLoaderFactory implements LoaderFactory<Uri, InputStream> {
        @Override
        @NonNull
        public final ResourceLoader<Uri, InputStream> build(LoaderRegistry loaderRegistry) {
            return new HttpUriLoader(loaderRegistry.getLoader(UrlModel.class, InputStream.class));
        }
    }

    public HttpUriLoader(ResourceLoader<UrlModel, Data> resourceLoader) {
        this.loader = resourceLoader;
    }

    @Override
    public final ResourceLoader.LoadData buildLoadData(@NonNull Object obj, int width, int height, @NonNull Options options) {
        Uri uri = (Uri) obj;
        return this.loader.buildLoadData(new UrlModel(uri.toString()), width, height, options);
    }

    @Override
    public final boolean handles(@NonNull Object obj) {
        Uri uri = (Uri) obj;
        return httpSchemes.contains(uri.getScheme());
    }
}
