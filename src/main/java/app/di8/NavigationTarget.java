/*
 * Two navigation targets, each with a fixed lowercase string value, for example MORE gives "more".
 * The static block builds the EnumEntries list once, after the constants exist.
 */
package app.di8;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum NavigationTarget {
    MORE("more"),
    HOME("home");

    private static final EnumEntries<NavigationTarget> entries;
    @NotNull
    private final String value;

    NavigationTarget(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }

    @NotNull
    public static EnumEntries<NavigationTarget> getEntries() {
        return entries;
    }

    static {
        NavigationTarget[] values = values();
        entries = EnumEntriesKt.enumEntries(values);
    }
}
