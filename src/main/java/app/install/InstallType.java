/*
 * Two-valued enum that tells a fresh install apart from an upgrade, and exposes its constants as a
 * read-only entries list.
 */
package app.install;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum InstallType {
    FRESH_INSTALL,
    UPGRADE;

    @NotNull
    public static EnumEntries<InstallType> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
