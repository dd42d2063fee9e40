package text;

import androidx.annotation.Nullable;

/**
 * Small string helpers: putting two pieces of text together and spelling text out.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** Returns first followed by second; a null piece counts as empty. */
    public static String concat(@Nullable String first, @Nullable String second) {
        return (first == null ? "" : first) + (second == null ? "" : second);
    }

    /** Same as {@link #concat}, under the names other callers use. */
    public static String concatWith(@Nullable String first, @Nullable String second) {
        return concat(first, second);
    }

    public static String addSuffix(@Nullable String text, @Nullable String suffix) {
        return concat(text, suffix);
    }

    public static String join(@Nullable String first, @Nullable String second) {
        return concat(first, second);
    }
}
