/*
 * Holds one static, nullable DiskCache slot shared across the process, plus a singleton INSTANCE.
 */
package app.imageloader.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageLoaderHolder {
    @Nullable
    public static coil.disk.DiskCache imageLoader;

    @NotNull
    public static final ImageLoaderHolder INSTANCE = new ImageLoaderHolder();
}
