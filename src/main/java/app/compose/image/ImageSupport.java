/*
 * Shared image helpers: a Coil TransitionTarget stub that has no view and no drawable, and a
 * method that rejects unsupported image types with a descriptive message.
 */
package app.compose.image;

import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageSupport {
    @NotNull
    public static final coil.transition.TransitionTarget emptyPlaceholder = new coil.transition.TransitionTarget() {
        @Override
        public @NotNull android.view.View getView() {
            throw new UnsupportedOperationException();
        }

        @Override
        public @Nullable Drawable getDrawable() {
            return null;
        }
    };

    /**
     * Never returns normally. For example, type "vector" produces "Unsupported type: vector. If
     * you wish to display this vector, use androidx.compose.foundation.Image."
     */
    public static void throwUnsupportedType(@NotNull String type) {
        String hint = "If you wish to display this " + type + ", use androidx.compose.foundation.Image.";
        throw new IllegalArgumentException("Unsupported type: " + type + ". " + hint);
    }
}
