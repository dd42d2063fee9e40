/*
 * Enumerates three login states; getEntries hands out a list of the constants that is built once
 * from values() when the class loads.
 */
package app.account.state;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum LoginSource {
    LOGGED_OUT,
    FROM_SNSW,
    FROM_OPAL_CONNECT;

    @NotNull
    public static EnumEntries<LoginSource> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries<LoginSource> ENTRIES = EnumEntriesKt.enumEntries(values());
}
