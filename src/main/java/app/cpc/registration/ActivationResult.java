/*
 * Three result constants; getEntries returns one entries list, built from values() when the enum
 * class initialises and shared by every call.
 */
package app.cpc.registration;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ActivationResult {
    SUCCESS, ERROR, ACCOUNT_EXIST;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ActivationResult> getEntries() {
        return $ENTRIES;
    }
}
