/*
 * Outcome values that each carry an int code, read through getResultCode. getEntries returns the
 * constants in declaration order, as a list built once when the enum loads.
 */
package app.result;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ResultCode {
    /**
     * -1 and 0 are the values of Android's Activity.RESULT_OK and RESULT_CANCELED.
     */
    SUCCESSFUL(-1),
    UNSUCCESSFUL(0),
    TIMED_OUT(970);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int resultCode;

    ResultCode(final int resultCode) {
        this.resultCode = resultCode;
    }

    @NotNull
    public static EnumEntries<ResultCode> getEntries() {
        return $ENTRIES;
    }

    public final int getResultCode() {
        return resultCode;
    }
}
