/*
 * Three group-size ranges, each carrying a fixed string value, for example FIVE_TO_NINE gives
 * "5_9". getEntries returns an EnumEntries list built once from values() in declaration order.
 */
package app.di8;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum GroupSizeBucket {
    ZERO_TO_FOUR("0_4"),
    FIVE_TO_NINE("5_9"),
    MORE_THAN_9("more_than_9");

    private static final EnumEntries<GroupSizeBucket> entries;
    @NotNull
    private final String value;

    GroupSizeBucket(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }

    @NotNull
    public static EnumEntries<GroupSizeBucket> getEntries() {
        return entries;
    }

    static {
        GroupSizeBucket[] values = values();
        entries = EnumEntriesKt.enumEntries(values);
    }
}
