/*
 * Checks DateTime.describeRelative, which turns the gap between a time and now into a direction, a
 * display value and a unit description. FakeResources makes string lookups come back as "msg:"
 * plus the resource id. The cases walk the bands in order: under 30 seconds either way reads as
 * now, then rounded minutes, from 100 minutes hours, and days ahead a weekday name.
 */
package app.relativetime

import app.validation.FakeResources
import au.com.calvelix.travel.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Test

/** The countdown a departure row and the widget show: DateTime.describeRelative against now. */
class DepartureCountdownTest {

    private val resources = FakeResources()
    /**
     * A fixed instant in one named zone keeps the expected weekday stable whatever the machine's
     * clock or zone.
     */
    private val now = DateTime(2026, 12, 16, 9, 0, 0, DateTimeZone.forID("Australia/Sydney"))

    private fun countdown(seconds: Int) = now.plusSeconds(seconds).describeRelative(now, resources)

    @Test
    fun withinHalfAMinuteEitherWayReadsAsNow() {
        for (seconds in listOf(-29, 0, 29)) {
            val text = countdown(seconds)
            assertEquals(TimeDirection.NOW, text.timeRelation)
            assertEquals("msg:${R.string.timer_present}", text.value.displayText)
        }
        assertEquals(TimeDirection.FUTURE, countdown(30).timeRelation)
        assertEquals(TimeDirection.PAST, countdown(-30).timeRelation)
    }

    @Test
    fun minutesRoundHalfUpAndTakeSingularOrPluralUnit() {
        val soon = countdown(89)
        assertEquals("1", soon.value.displayText)
        assertEquals("msg:${R.string.timer_unit_minute_future}", soon.description)
        // 340 s is 5.67 minutes, rounded to 6 and so plural; 89 s is 1.48 minutes, rounded to 1
        // and so singular.
        val later = countdown(5 * 60 + 40)
        assertEquals("6", later.value.displayText)
        assertEquals("msg:${RelativeTimeText.FUTURE_PLURAL_MINUTES.value}", later.description)
        val departed = countdown(-3 * 60)
        assertEquals(TimeDirection.PAST, departed.timeRelation)
        assertEquals("3", departed.value.displayText)
        assertEquals("msg:${R.string.timer_unit_minutes}", departed.description)
    }

    @Test
    fun minutesUpTo99ThenHoursThenWeekdayName() {
        assertEquals("99", countdown(99 * 60).value.displayText)
        // 6000 s is 100 minutes, past the two-digit limit, so the value switches to hours: 1.67
        // hours rounds to 2.
        val hours = countdown(100 * 60)
        assertEquals("2", hours.value.displayText)
        assertEquals("msg:${RelativeTimeText.FUTURE_PLURAL_HOURS.value}", hours.description)
        val nextWeek = countdown(3 * 24 * 3600)
        assertEquals("Sat", nextWeek.value.displayText)
        assertEquals("Saturday", nextWeek.value.contentDescription)
        assertEquals("msg:${RelativeTimeText.FUTURE_EMPTY.value}", nextWeek.description)
    }
}
