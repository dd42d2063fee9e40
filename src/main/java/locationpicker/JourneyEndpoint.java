/*
 * Two journey ends, ORIGIN then DESTINATION; getEntries returns them as a list created once at
 * class load.
 */
package locationpicker;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum JourneyEndpoint {
    ORIGIN,
    DESTINATION;

    private static final EnumEntries<JourneyEndpoint> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<JourneyEndpoint> getEntries() {
        return $ENTRIES;
    }
}
