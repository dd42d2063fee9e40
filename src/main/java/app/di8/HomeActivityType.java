/*
 * Two home activity kinds, with an EnumEntries list built once from values() and returned by
 * getEntries.
 */
package app.di8;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum HomeActivityType {
    HOME,
    TRAVEL_ACTIVITY;

    private static final EnumEntries<HomeActivityType> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<HomeActivityType> getEntries() {
        return entries;
    }
}
