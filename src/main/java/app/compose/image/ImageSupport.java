package app.compose.image;

import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageSupport {
    @NotNull
    public static final Y6.d_2 emptyPlaceholder = new Y6.d_2() {
        @Override
        public @Nullable Drawable e() {
            return null;
        }
    };

    /**
     * Never returns normally. The message names the type and points to
     * androidx.compose.foundation.Image.
     */
    public static void throwUnsupportedType(@NotNull String type) {
        String hint = androidx.browser.browseractions.a_2.a("If you wish to display this ", type, ", use androidx.compose.foundation.Image.");
        throw new IllegalArgumentException(androidx.fragment.app.t_2.a("Unsupported type: ", type, ". ", hint));
    }
}
