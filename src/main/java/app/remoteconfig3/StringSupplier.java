/*
 * Supplies a non-null String; the boolean argument selects between two forms.
 */
package app.remoteconfig3;

import org.jetbrains.annotations.NotNull;

public interface StringSupplier {
    @NotNull
    String getString(boolean withQuotes);
}
