/*
 * Turns a departure time into words relative to the current Sydney time: a direction word ("in" or
 * "ago"), a rounded count with a unit that is pluralised and chosen by size (minutes, hours, days
 * or weeks), and a weekday or "tomorrow" label. Each function reads the clock again through
 * secondsUntil or TimeFormatter.nowInSydney, so calls made a moment apart can differ near a
 * boundary. The direction comes from RelativeTimeUtils.describeRelative; a null time is treated as
 * the current time.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary

import au.com.calvelix.travel.R
import app.datetime.TimeFormatter
import app.occupancy.PluralCategory
import app.occupancy.PluralRules
import relativetime.RelativeTimeUtils
import app.relativetime.TimeDirection
import timer.TimerText
import app.ui.ResourceProvider
import org.joda.time.DateTime
import org.joda.time.Days
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit

/**
 * Active and public transport share the same wording, so both delegate to describeRelativeTime
 * using only the departure date.
 */
internal fun describeActiveTransport(
    transport: TripSummary.ActiveTransport,
    dateUtils: TimeFormatter,
    resourcesSurface: ResourceProvider
) = describeRelativeTime(
    transport.departDate, dateUtils, resourcesSurface
)

internal fun describePublicTransport(
    transport: TripSummary.PublicTransport,
    dateUtils: TimeFormatter,
    resourcesSurface: ResourceProvider
) = describeRelativeTime(
    transport.departDate, dateUtils, resourcesSurface
)

internal fun describeRelativeTime(
    time: DateTime?,
    dateUtils: TimeFormatter,
    resourcesSurface: ResourceProvider
): String {
    // secondsUntil yields seconds, and integer division truncates toward zero, so any difference
    // under 60 seconds in either direction gives 0.
    val minute = secondsUntil(time, dateUtils) / 60
    // Only a difference of at least a full minute asks RelativeTimeUtils for a direction; the PAST
    // direction gives the "ago" string, while any other direction or a null time gives "in".
    if (minute != 0) {
        val relativeTime = time?.let { RelativeTimeUtils.describeRelative(it, TimeFormatter.nowInSydney(), resourcesSurface) }
        return when (relativeTime?.timeRelation) {
            TimeDirection.PAST -> resourcesSurface.getString(R.string.trip_summary_active_detail_relative_time_ago)
            else -> resourcesSurface.getString(R.string.trip_summary_active_detail_relative_time_in)
        }
    }
    // Differences under a minute always use the "in" wording, matching the "now" value that
    // formatDuration returns in the same case.
    return resourcesSurface.getString(R.string.trip_summary_active_detail_relative_time_in)
}

/**
 * Returns a TimerText whose first part is the absolute count and whose second part is the unit
 * wording, picked by count size, plural category, past or future, and isExpanded.
 */
internal fun formatDuration(
    resourcesSurface: ResourceProvider,
    dateUtils: TimeFormatter,
    time: DateTime?,
    isExpanded: Boolean
): TimerText {
    // minuteSpan truncates, but the counts below round half up, so 90 seconds gives minuteSpan 1
    // and minutes 2. HALF_UP rounds away from zero on negatives, so -90 seconds gives -2.
    val minuteSpan = secondsUntil(time, dateUtils) / 60
    // BigDecimal.valueOf on a Long has scale 0, so divide with a rounding mode yields a whole
    // number; secondsUntil is read again for each unit, so the four counts can come from slightly
    // different instants.
    val minutes = BigDecimal.valueOf(secondsUntil(time, dateUtils).toLong()).divide(BigDecimal.valueOf(60.toLong()), RoundingMode.HALF_UP).toLong()
    val hours = BigDecimal.valueOf(secondsUntil(time, dateUtils).toLong()).divide(BigDecimal.valueOf(3600.toLong()), RoundingMode.HALF_UP).toLong()
    val days = BigDecimal.valueOf(secondsUntil(time, dateUtils).toLong()).divide(BigDecimal.valueOf(86400.toLong()), RoundingMode.HALF_UP).toLong()
    val weeks = BigDecimal.valueOf(secondsUntil(time, dateUtils).toLong()).divide(BigDecimal.valueOf(604800.toLong()), RoundingMode.HALF_UP).toLong()

    // Anything under a full minute in either direction reads as "now", with a separate
    // accessibility string as the second part.
    if (minuteSpan == 0) {
        val timeValue = resourcesSurface.getString(R.string.trip_summary_active_detail_relative_time_now)
        val timeValue2 = resourcesSurface.getString(R.string.accessibility_departs_now)
        return TimerText(timeValue, timeValue2)
    }

    // A null time gives a null relation, which falls into the future (else) branches below.
    val relativeTime = time?.let { RelativeTimeUtils.describeRelative(it, TimeFormatter.nowInSydney(), resourcesSurface) }

    // The sign is dropped for the count and plural choice; direction is carried only by
    // relativeTime.
    val cachedTime = Math.abs(minutes)

    if (cachedTime in 0L until 100L) {
        val timeDisplayValue = Math.abs(minutes).toString()
        // The plural category is taken from the absolute count shown, so a count of 1 uses the
        // SINGULAR strings and ZERO shares the PLURAL strings.
        val timeValue = when (PluralRules.categoryFor(Math.abs(minutes))) {
            PluralCategory.SINGULAR ->
                when (relativeTime?.timeRelation) {
                    TimeDirection.PAST ->
                        if (isExpanded) {
                            R.string.trip_summary_active_detail_minute_today_past_expanded
                        } else {
                            R.string.trip_summary_active_detail_minute_today_past_collapsed
                        }
                    else ->
                        if (isExpanded) {
                            R.string.trip_summary_active_detail_minute_today_future_expanded
                        } else {
                            R.string.trip_summary_active_detail_minute_today_future_collapsed
                        }
                }
            PluralCategory.ZERO, PluralCategory.PLURAL ->
                when (relativeTime?.timeRelation) {
                    TimeDirection.PAST ->
                        if (isExpanded) {
                            R.string.trip_summary_active_detail_minute_today_plural_past_expanded
                        } else {
                            R.string.trip_summary_active_detail_minute_today_past_plural_collapsed
                        }
                    else ->
                        if (isExpanded) {
                            R.string.trip_summary_active_detail_minute_today_plural_future_expanded
                        } else {
                            R.string.trip_summary_active_detail_minute_today_future_plural_collapsed
                        }
                }
        }
        val timeToDisplay = resourcesSurface.getString(timeValue)
        return TimerText(timeDisplayValue, timeToDisplay)
    } else if (cachedTime in 99..DAY_MINUTES) {
        val timeDisplayValue = Math.abs(hours).toString()
        val timeValue = when (PluralRules.categoryFor(Math.abs(hours))) {
            PluralCategory.SINGULAR ->
                when (relativeTime?.timeRelation) {
                    TimeDirection.PAST ->
                        if (isExpanded) {
                            R.string.trip_summary_active_detail_hour_today_past_expanded
                        } else {
                            R.string.trip_summary_active_detail_hour_today_past_collapsed
                        }
                    else ->
                        if (isExpanded) {
                            R.string.trip_summary_active_detail_hour_today_future_expanded
                        } else {
                            R.string.trip_summary_active_detail_hour_today_future_collapsed
                        }
                }
            PluralCategory.ZERO, PluralCategory.PLURAL ->
                when (relativeTime?.timeRelation) {
                    TimeDirection.PAST ->
                        if (isExpanded) {
                            R.string.trip_summary_active_detail_hour_today_plural_past_expanded
                        } else {
                            R.string.trip_summary_active_detail_hour_today_past_plural_collapsed
                        }
                    else ->
                        if (isExpanded) {
                            R.string.trip_summary_active_detail_hour_today_plural_future_expanded
                        } else {
                            R.string.trip_summary_active_detail_hour_today_future_plural_collapsed
                        }
                }
        }
        val timeToDisplay = resourcesSurface.getString(timeValue)
        return TimerText(timeDisplayValue, timeToDisplay)
    } else if (cachedTime < WEEK_MINUTES && cachedTime >= DAY_MINUTES) {
        val timeDisplayValue = Math.abs(days).toString()
        val timeValue = when (PluralRules.categoryFor(Math.abs(days))) {
            PluralCategory.SINGULAR ->
                when (relativeTime?.timeRelation) {
                    TimeDirection.PAST ->
                        if (isExpanded) {
                            R.string.trip_summary_active_detail_day_past_expanded
                        } else {
                            R.string.trip_summary_active_detail_day_past_collapsed
                        }
                    else ->
                        if (isExpanded) {
                            R.string.trip_summary_active_detail_day_future_expanded
                        } else {
                            R.string.trip_summary_active_detail_day_future_collapsed
                        }
                }
            PluralCategory.ZERO, PluralCategory.PLURAL ->
                when (relativeTime?.timeRelation) {
                    TimeDirection.PAST ->
                        if (isExpanded) {
                            R.string.trip_summary_active_detail_day_past_plural_expanded
                        } else {
                            R.string.trip_summary_active_detail_day_past_collapsed
                        }
                    else ->
                        if (isExpanded) {
                            R.string.trip_summary_active_detail_day_future_plural_expanded
                        } else {
                            R.string.trip_summary_active_detail_day_future_collapsed
                        }
                }
        }
        val timeToDisplay = resourcesSurface.getString(timeValue)
        return TimerText(timeDisplayValue, timeToDisplay)
    } else {
        // Any count of WEEK_MINUTES or more lands here; for example, 20000 minutes is 1200000
        // seconds, and 1200000 divided by 604800 is about 1.98, which rounds to 2 weeks.
        val timeDisplayValue = Math.abs(weeks).toString()
        val timeValue = when (PluralRules.categoryFor(Math.abs(weeks))) {
            PluralCategory.SINGULAR ->
                when (relativeTime?.timeRelation) {
                    TimeDirection.PAST ->
                        if (isExpanded) {
                            R.string.trip_summary_active_detail_week_past_expanded
                        } else {
                            R.string.trip_summary_active_detail_week_past_collapsed
                        }
                    else ->
                        if (isExpanded) {
                            R.string.trip_summary_active_detail_week_future_expanded
                        } else {
                            R.string.trip_summary_active_detail_week_future_collapsed
                        }
                }
            PluralCategory.ZERO, PluralCategory.PLURAL ->
                when (relativeTime?.timeRelation) {
                    TimeDirection.PAST ->
                        if (isExpanded) {
                            R.string.trip_summary_active_detail_week_past_plural_expanded
                        } else {
                            R.string.trip_summary_active_detail_week_past_collapsed
                        }
                    else ->
                        if (isExpanded) {
                            R.string.trip_summary_active_detail_week_future_plural_expanded
                        } else {
                            R.string.trip_summary_active_detail_week_future_collapsed
                        }
                }
        }
        val timeToDisplay = resourcesSurface.getString(timeValue)
        return TimerText(timeDisplayValue, timeToDisplay)
    }
}

/**
 * One day in minutes, which is 1440, is the upper bound of the hours range and the lower bound of
 * the days range.
 */
@Suppress("ObjectPropertyName")
val DAY_MINUTES: Long = TimeUnit.DAYS.toMinutes(1L)

/**
 * Seven days in minutes, which is 10080, is where formatDuration switches from days to weeks.
 */
@Suppress("ObjectPropertyName")
val WEEK_MINUTES: Long = TimeUnit.DAYS.toMinutes(7L)

/**
 * A null time falls back to the current time, so both arguments are "now", taken from two separate
 * clock reads; the sign of the result follows the argument order that TimeFormatter.secondsBetween
 * uses.
 */
fun secondsUntil(time: DateTime?, dateUtils: TimeFormatter): Int {
    return TimeFormatter.secondsBetween(time ?: TimeFormatter.nowInSydney(), TimeFormatter.nowInSydney())
}

/**
 * Gives a day label for time: empty for today or earlier, the "tomorrow" string for the next
 * calendar day, and otherwise the Joda weekday name, in full when expanded and short when not.
 */
internal fun formatDayName(
    resourcesSurface: ResourceProvider,
    dateUtils: TimeFormatter,
    time: DateTime?,
    isExpanded: Boolean
): String {
    val dayName = time?.let {
        // Both sides are moved to the start of their day, so the count is in calendar days, not
        // 24-hour spans: 23:00 today to 01:00 tomorrow counts as 1.
        val now = TimeFormatter.nowInSydney().withTimeAtStartOfDay()
        val date = time.withTimeAtStartOfDay()
        val days = Days.daysBetween(now.toLocalDate(), date.toLocalDate()).days
        when {
            // Zero or negative days map to null, which the elvis below turns into an empty string.
            days < 1 -> null
            days == 1 -> resourcesSurface.getString(R.string.trip_summary_active_detail_day_tomorrow)
            // Two or more days ahead shows a weekday only, so a date eight days out gives the same
            // name as one a day earlier.
            isExpanded -> date.dayOfWeek().asText
            else -> date.dayOfWeek().asShortText
        }
    }
    return dayName ?: ""
}
