/*
 * Immutable options whose constructor enables hardware, RGB_565 and conversion, sets parallelism
 * to 4 and uses RESPECT_PERFORMANCE for EXIF orientation. The fields are public and final, and
 * this is the only constructor, so every instance carries these values.
 */
package app.imageloader.internal;

import coil.decode.ExifOrientationPolicy;

import org.jetbrains.annotations.NotNull;

public final class ImageOptions {
    public final boolean allowHardware;
    public final boolean allowRgb565;
    public final boolean allowConversion;
    public final int maxParallelism;
    @NotNull
    public final ExifOrientationPolicy precision;

    public ImageOptions() {
        ExifOrientationPolicy defaultPrecision = ExifOrientationPolicy.RESPECT_PERFORMANCE;
        this.allowHardware = true;
        this.allowRgb565 = true;
        this.allowConversion = true;
        this.maxParallelism = 4;
        this.precision = defaultPrecision;
    }
}
