/*
 * Two-valued outcome of a search, success or failure, with a cached read-only list of the
 * constants returned by getEntries().
 */
package app.cpc.result;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SearchResultType {
    RESULT_SUCCESS,
    RESULT_FAILURE;

    private static final EnumEntries<SearchResultType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<SearchResultType> getEntries() {
        return $ENTRIES;
    }
}
