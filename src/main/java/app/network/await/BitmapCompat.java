/*
 * Static helpers: create forwards to Bitmap.createBitmap with a null display metrics argument, and
 * reset does nothing.
 */
package app.network.await;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;

public final class BitmapCompat {
    public static Bitmap create(int width, int height, Bitmap.Config config, boolean hasAlpha, ColorSpace
            colorSpace) {
        return Bitmap.createBitmap(null, width, height, config, hasAlpha, colorSpace);
    }

    public static void reset() {
        // no-op
    }
}
