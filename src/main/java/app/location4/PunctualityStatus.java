/*
 * Classifies a time against a reference time as on time, early, late or unavailable.
 * Companion.compare tests equality first, then before (late), then after (early). It maps null
 * input or any thrown error to UNAVAILABLE, so it returns a status instead of throwing.
 */
package app.location4;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joda.time.DateTime;

public enum PunctualityStatus {
    ON_TIME,
    EARLY,
    LATE,
    UNAVAILABLE;

    @NotNull
    public static final Companion Companion = new Companion();

    public static final class Companion {

        @NotNull
        public static PunctualityStatus compare(@Nullable DateTime dateTime, @Nullable DateTime now) {
            Object result;
            try {
                Result.Companion companion = Result.Companion;
                // Example: a time of 10:05 against now 10:00 is after now, giving EARLY; 09:55
                // against 10:00 is before, giving LATE; a null on either side gives UNAVAILABLE.
                result = (
                        dateTime == null || now == null
                                ? PunctualityStatus.UNAVAILABLE
                                : dateTime.isEqual(now)
                                ? PunctualityStatus.ON_TIME
                                : dateTime.isBefore(now)
                                ? PunctualityStatus.LATE
                                : dateTime.isAfter(now)
                                ? PunctualityStatus.EARLY
                                : PunctualityStatus.UNAVAILABLE
                );
            } catch (Throwable th) {
                Result.Companion companion2 = Result.Companion;
                // Any error is wrapped as a Result failure so the check below can swap it for
                // UNAVAILABLE.
                result = ResultKt.createFailure(th);
            }
            if (result instanceof Result.Failure) {
                result = PunctualityStatus.UNAVAILABLE;
            }
            return (PunctualityStatus) result;
        }
    }

    @NotNull
    public static EnumEntries<PunctualityStatus> getEntries() {
        return $ENTRIES;
    }

    /**
     * Built once from values() when the enum loads; getEntries returns this same list in
     * declaration order.
     */
    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
