/*
 * Identifies each personal-details input, twelve constants from names through address and contact
 * to date of birth; getEntries returns them as a list built once.
 */
package app.onboarding.handlers;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PersonalDetailsField {
    FIRST_NAME,
    LAST_NAME,
    FIRST_ADDRESS,
    SECOND_ADDRESS,
    CITY,
    STATE,
    POSTCODE,
    COUNTRY,
    EMAIL,
    MOBILE_NUMBER,
    PHONE_NUMBER,
    DATE_OF_BIRTH;

    private static final EnumEntries<PersonalDetailsField> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<PersonalDetailsField> getEntries() {
        return $ENTRIES;
    }
}
