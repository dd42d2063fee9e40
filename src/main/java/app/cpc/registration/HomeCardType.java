/*
 * Four card-type constants; getEntries returns one entries list, built from values() when the enum
 * class initialises and shared by every call.
 */
package app.cpc.registration;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum HomeCardType {
    MORE, CTP, LINK_CARD_HOME, LINK_CARD_TRAVEL_ACTIVITY;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<HomeCardType> getEntries() {
        return $ENTRIES;
    }
}
