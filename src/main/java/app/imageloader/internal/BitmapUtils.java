/*
 * Bitmap helpers: one reports whether a config is HARDWARE on API 26 and later, and the other
 * returns a live bitmap's allocation size in bytes.
 */
package app.imageloader.internal;

import android.graphics.Bitmap;
import android.os.Build;

import org.jetbrains.annotations.NotNull;

public final class BitmapUtils {
    public static final boolean isHardwareConfig(@NotNull Bitmap.Config config) {
        // HARDWARE exists only from API 26, so older devices always get false.
        boolean supportsHardware = Build.VERSION.SDK_INT >= 26;
        return supportsHardware && config == Bitmap.Config.HARDWARE;
    }

    public static final int getAllocationSize(@NotNull Bitmap bitmap) {
        // A recycled bitmap has no usable size, so it is rejected with its dimensions and config
        // in the message.
        if (!!bitmap.isRecycled()) {
            String message = "Cannot obtain size for recycled bitmap: " + bitmap + " [" + bitmap.getWidth() + " x " + bitmap.getHeight() + "] + " + bitmap.getConfig();
            throw new IllegalStateException(message.toString());
        }
        int allocationSize;
        try {
            allocationSize = bitmap.getAllocationByteCount();
        } catch (Exception e) {
            // Falls back to width * height * bytes per pixel of the config.
            Bitmap.Config config = bitmap.getConfig();
            // Example: a 100 x 50 RGB_565 bitmap gives 100 * 50 * 2 = 10000 bytes; ALPHA_8 uses 1
            // byte, RGBA_F16 uses 8 and other configs use 4.
            allocationSize = bitmap.getWidth() * bitmap.getHeight() * (config != Bitmap.Config.ALPHA_8 ? (config != Bitmap.Config.RGB_565 && config != Bitmap.Config.ARGB_4444 ? (Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.RGBA_F16 ? 4 * 2 : 4) : 2) : 1);
        }

        return allocationSize;
    }
}
