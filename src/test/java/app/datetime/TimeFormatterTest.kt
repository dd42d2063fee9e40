/*
 * Checks three parts of TimeFormatter: the static word form of a duration given in seconds, the
 * short forms from an instance built with the application context, and the static time of day of a
 * UTC instant shown as Sydney wall time.
 */
package app.datetime

import android.app.Application
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimeFormatterTest {

    @Test
    fun durationsInWordsDropLeftoverSecondsAndRespectTheFloor() {
        // 3725 s is 62 minutes and 5 s, so the result is 1 hour 2 minutes with the 5 s dropped.
        assertEquals("1 hour 2 minutes", TimeFormatter.formatHoursMinutesWords(3725, null))
        assertEquals("2 hours", TimeFormatter.formatHoursMinutesWords(7200, null))
        // The second argument acts as a floor in seconds: 10 s is lifted to 60 s and shows as 1
        // minute. Without a floor, 10 s rounds down to 0 minutes.
        assertEquals("1 minute", TimeFormatter.formatHoursMinutesWords(10, 60L))
        assertEquals("0 minutes", TimeFormatter.formatHoursMinutesWords(10, null))
    }

    @Test
    fun shortDurationsShowAtLeastOneMinuteAndMinutesAreNotSplitIntoHours() {
        val formatter = TimeFormatter(RuntimeEnvironment.getApplication())
        // Even 5 s shows as 1min.
        assertEquals("1min", formatter.formatHoursMinutes(5))
        assertEquals("1hr 30mins", formatter.formatHoursMinutes(5400))
        assertEquals("2hrs", formatter.formatHoursMinutes(7200))
        // formatMinutes keeps 3900 s as 65 minutes instead of 1hr 5mins.
        assertEquals("65min", formatter.formatMinutes(3900))
        // 90000 s is 25 hours, yet only 1 day comes back, so the leftover hour is not shown.
        assertEquals("1 day", formatter.formatDaysHoursMinutes(90000))
    }

    @Test
    fun timeOfDayIsSydneyWallTimeAndOnlyRecentTimesMayUse24Hours() {
        // 05:05 UTC on 1 May 2024 is 15:05 in Sydney (AEST, UTC+10).
        val utc = DateTime(2024, 5, 1, 5, 5, 7, DateTimeZone.UTC)
        assertEquals("15:05", TimeFormatter.formatTimeOfDay(utc, isRecent = true, use24HourTime = true, useSeconds = false))
        // For a time that is not recent, use24HourTime is ignored and the 12-hour form is used.
        assertEquals("3:05pm", TimeFormatter.formatTimeOfDay(utc, isRecent = false, use24HourTime = true, useSeconds = false))
        // useSeconds adds the instant's 7 seconds as :07.
        assertEquals("3:05:07pm", TimeFormatter.formatTimeOfDay(utc, isRecent = true, use24HourTime = false, useSeconds = true))
    }
}
