/*
 * Decoder contract: handles reports whether a source can be decoded with the given options, and
 * decode builds a resource for the target width and height or returns null.
 */
package app.imaging.options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import i7.Resource;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
    boolean handles(@NonNull T source, @NonNull Options options) throws IOException;

    @Nullable
    Resource<Z> decode(@NonNull T source, int width, int height, @NonNull Options options) throws IOException;
}
