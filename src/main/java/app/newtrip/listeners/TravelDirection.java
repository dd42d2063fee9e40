/*
 * Two choices for a trip time, LEAVE and ARRIVE. getEntries returns the constants as a list built
 * once from values().
 */
package app.newtrip.listeners;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum TravelDirection {
    LEAVE,
    ARRIVE;

    @NotNull
    public static EnumEntries<TravelDirection> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
