package text;

import androidx.annotation.Nullable;

/**
 * Starts a {@link StringBuilder} from a piece of text, which may be null.
 */
public final class StringBuilders {

    private StringBuilders() {
    }

    public static StringBuilder of(@Nullable CharSequence text) {
        return text == null ? new StringBuilder() : new StringBuilder(text);
    }

    public static StringBuilder create(@Nullable CharSequence text) {
        return of(text);
    }
}
