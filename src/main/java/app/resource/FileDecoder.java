/*
 * Decoder that accepts any File model and wraps it in a FileResource without reading the file's
 * contents.
 */
package app.resource;

import androidx.annotation.NonNull;

import app.imaging.options.Options;
import app.imaging.options.ResourceDecoder;

import i7.Resource;

import java.io.File;
import java.io.IOException;

public final class FileDecoder implements ResourceDecoder {
    @Override
    public final boolean handles(@NonNull final Object model, @NonNull final Options options) throws IOException {
        // The cast throws ClassCastException for a non-File model, so handles returns true only
        // for File models and never returns false.
        File file = (File) model;
        return true;
    }

    @Override
    public final Resource decode(@NonNull final Object model, final int width, final int height, @NonNull final Options options) throws IOException {
        File file = (File) model;
        // The result depends only on the file.
        return new FileResource(file);
    }
}
