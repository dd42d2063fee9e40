package app.imageloader.internal;

import M6.l_2;

import org.jetbrains.annotations.NotNull;

public final class ImageOptions {
    public final boolean allowHardware;
    public final boolean allowRgb565;
    public final boolean allowConversion;
    public final int maxParallelism;
    @NotNull
    public final l_2 precision;

    /**
     * By default every option is allowed, maxParallelism is 4, and precision is
     * RESPECT_PERFORMANCE.
     */
    public ImageOptions() {
        l_2 defaultPrecision = l_2.RESPECT_PERFORMANCE;
        this.allowHardware = true;
        this.allowRgb565 = true;
        this.allowConversion = true;
        this.maxParallelism = 4;
        this.precision = defaultPrecision;
    }
}
