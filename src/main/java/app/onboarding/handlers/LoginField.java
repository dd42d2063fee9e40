/*
 * Identifies each login-details input so a text watcher can report which one changed; getEntries
 * gives the six constants as a list built once.
 */
package app.onboarding.handlers;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum LoginField {
    USERNAME,
    PASSWORD,
    PASSWORD_CONFIRMATION,
    PIN,
    SECURITY_QUESTION,
    SECURITY_ANSWER;

    private static final EnumEntries<LoginField> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<LoginField> getEntries() {
        return $ENTRIES;
    }
}
