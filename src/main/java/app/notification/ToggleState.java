/*
 * Two-state enum whose getEntries returns a Kotlin EnumEntries list built once from values() when
 * the class loads.
 */
package app.notification;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ToggleState {
    ENABLED,
    DISABLED;

    @NotNull
    public static EnumEntries<ToggleState> getEntries() {
        return $ENTRIES;
    }

    ToggleState() {}

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
