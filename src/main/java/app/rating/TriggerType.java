/*
 * The two rating trigger types, exposed also as an entries list built once from values() and
 * returned on every getEntries call.
 */
package app.rating;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum TriggerType {
    VIEW_CARD_WITH_TRANSACTIONS_READ_TRIGGER,
    AUTO_TOP_UP_SET_UP_TRIGGER;

    private static final EnumEntries<TriggerType> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<TriggerType> getEntries() {
        return ENTRIES;
    }
}
