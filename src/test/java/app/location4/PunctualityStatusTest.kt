/*
 * Checks PunctualityStatus.compare, which rates a time against now. Earlier is LATE, later is
 * EARLY, equal is ON_TIME, and a null on either side gives UNAVAILABLE.
 */
package app.location4

import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class PunctualityStatusTest {

    private val now = DateTime(2024, 5, 1, 10, 0)

    @Test
    fun aTimeBeforeNowIsLateAfterNowIsEarlyAndEqualIsOnTime() {
        assertEquals(PunctualityStatus.LATE, PunctualityStatus.Companion.compare(now.minusSeconds(1), now))
        assertEquals(PunctualityStatus.EARLY, PunctualityStatus.Companion.compare(now.plusSeconds(1), now))
        // A copy of now is passed, so the equal case rests on the time value, not on identity.
        assertEquals(PunctualityStatus.ON_TIME, PunctualityStatus.Companion.compare(DateTime(now), now))
    }

    @Test
    fun aMissingTimeIsUnavailable() {
        assertEquals(PunctualityStatus.UNAVAILABLE, PunctualityStatus.Companion.compare(null, now))
        assertEquals(PunctualityStatus.UNAVAILABLE, PunctualityStatus.Companion.compare(now, null))
    }
}
