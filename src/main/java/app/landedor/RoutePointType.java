/*
 * Three route point roles (ORIGIN, DESTINATION and a catch-all OTHER), with getEntries() returning
 * a cached immutable list in declaration order.
 */
package app.landedor;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum RoutePointType {
    ORIGIN,
    DESTINATION,
    OTHER;

    private static final EnumEntries<RoutePointType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<RoutePointType> getEntries() {
        return $ENTRIES;
    }
}
