/*
 * Ids for the two rating trigger criteria.
 */
package app.rating;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum TriggerCriteriaId {
    VIEW_CARD_WITH_TRANSACTIONS_READ_CRITERIA,
    AUTO_TOP_UP_SET_UP_CRITERIA;

    /**
     * Built once from values(), so getEntries returns the same cached list on every call.
     */
    private static final EnumEntries<TriggerCriteriaId> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<TriggerCriteriaId> getEntries() {
        return ENTRIES;
    }
}
