/*
 * Parses an Android color string into a Compose color packed in a long; any exception during
 * parsing returns the fallback instead.
 */
package color;

import android.graphics.Color;

import androidx.compose.ui.graphics.ColorKt;

import org.jetbrains.annotations.Nullable;

public final class ColorParser {
    public static final long parseColor(long fallback, @Nullable String colorString) {
        try {
            return ColorKt.Color(Color.parseColor(colorString));
        } catch (Exception unused) {
            return fallback;
        }
    }
}
