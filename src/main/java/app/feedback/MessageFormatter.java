/*
 * Single-method contract that turns a list of form fields into one non-null string.
 */
package app.feedback;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface MessageFormatter {
    @NotNull String format(@NotNull ArrayList formField);
}
