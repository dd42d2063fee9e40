/*
 * Lists six form fields in declaration order, which fixes their ordinals; getEntries returns a
 * cached list of these constants built once at class load.
 */
package app.callbacks.lorvario;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum LorvaRioField {
    FIRST_ISSUER,
    SECOND_ISSUER,
    CARD_NUMBER,
    FIRST_NAME,
    LAST_NAME,
    DATE_OF_BIRTH;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<LorvaRioField> getEntries() {
        return $ENTRIES;
    }
}
