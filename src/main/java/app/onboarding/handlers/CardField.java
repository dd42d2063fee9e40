/*
 * Names the card form's three inputs in declared order; getEntries returns an immutable list built
 * once from values().
 */
package app.onboarding.handlers;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum CardField {
    CARD_NUMBER,
    SECURITY_CODE,
    NICKNAME;

    private static final EnumEntries<CardField> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<CardField> getEntries() {
        return $ENTRIES;
    }
}
