/*
 * Formats a string resource, chosen by id, with the given arguments.
 */
package app.strings;

import androidx.annotation.StringRes;

import org.jetbrains.annotations.NotNull;

public interface StringFormatter {
    @NotNull String format2(@StringRes int id, @NotNull Object... format);
}
