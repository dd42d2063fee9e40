/*
 * Turns Joda durations and timestamps into short relative-time labels for timers, time ranges and
 * status messages. A duration is classified by direction (past, now, future) and by a display unit
 * chosen from rounded minutes and hours. The plural category of its rounded amount then picks a
 * RelativeTimeText, whose string resources are resolved through ResourceProvider. Floor-based
 * helpers feed the "ago" formatters, which read the current clock, while half-up helpers feed unit
 * choice and shown amounts.
 */
package app.relativetime

import androidx.annotation.VisibleForTesting
import app.occupancy.PluralCategory
import app.occupancy.PluralCategory.*
import app.occupancy.PluralRules
import app.registration2.AccessibleText
import app.relativetime.RelativeTimeText.*
import app.relativetime.TimeDirection.*
import app.ui.ResourceProvider
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * Absolute length in the unit, truncated by Joda's standard conversions, so 119 minutes gives 1
 * hour and the sign is dropped.
 */
@VisibleForTesting
fun Duration.getAmountIn(timeUnits: TimeUnit): Long =
        when(timeUnits) {
            TimeUnit.MINUTES -> this.abs().standardMinutes
            TimeUnit.HOURS -> this.abs().standardHours
            TimeUnit.DAYS -> this.abs().standardDays
        }

/**
 * Builds an hours-and-minutes label, plus a spoken form, for the gap between two times given in
 * either order. Both ends have their seconds field zeroed first. Example: 10:05 to 11:35 gives 1
 * hour and a remainder of 30 minutes, each followed by its future-tense unit string.
 */
fun DateTime.formatTimeRange(other: DateTime, resourcesSurface: ResourceProvider): AccessibleText {
    val start = this.secondOfMinute().withMinimumValue()
    val end = other.secondOfMinute().withMinimumValue()
    val timeDiff = Duration(start, end).abs()


    val hoursDiff = timeDiff.getAmountIn(TimeUnit.HOURS)
    // An hour count in the ZERO plural category adds no digits, leaving only the string that
    // hrRange resolves to.
    val hoursText = when(PluralRules.getCategory(hoursDiff)) {
        PluralCategory.ZERO -> ""
        else -> hoursDiff.toString()
    }


    val hrRange = getFutureTimeText(timeDiff.getAmountIn(TimeUnit.HOURS), TimeUnit.HOURS)

    // Under an hour the remainder is raised to at least 1, so a gap of only seconds still reads as
    // one minute.
    val minutesDiff = timeDiff.getMinutesRemainder(1L)
    val minutesText = when(PluralRules.getCategory(minutesDiff)) {
        PluralCategory.ZERO -> ""
        else -> minutesDiff.toString()
    }
    val minRange = getFutureTimeText(timeDiff.getMinutesRemainder(1L), TimeUnit.MINUTES)

    val rangeString = resourcesSurface.getString(hrRange.value)
    val minString = resourcesSurface.getString(minRange.value)
    val rangeNum = "$hoursText$rangeString $minutesText$minString"
    // Trim drops the space left at either end when a number or unit string is empty.
    val trimmedRangeNum = rangeNum.trim()

    val dispString = resourcesSurface.getString(hrRange.accessibility)
    val dispMinString = resourcesSurface.getString(minRange.accessibility)
    val accStr = "$hoursText $dispString $minutesText $dispMinString"
    val accContentDesc = accStr.trim()

    return AccessibleText(trimmedRangeNum, accContentDesc)
}

// Minutes left over after whole hours; below one hour the result is at least minMinutes
@VisibleForTesting
fun Duration.getMinutesRemainder(minMinutes: Long): Long {
    // Example: 125 minutes gives 125 - 2 * 60 = 5; 40 seconds gives 0 hours and 0 minutes, which
    // is then coerced up to minMinutes.
    val remainder = Math.abs(this.getAmountIn(TimeUnit.MINUTES) - (this.getAmountIn(TimeUnit.HOURS) * 60))
    return if (this.getAmountIn(TimeUnit.HOURS) <= 0L) remainder.coerceAtLeast(minMinutes) else remainder
}

/**
 * A count in the ZERO category yields NONE for every unit.
 */
@VisibleForTesting
fun getFutureTimeText(long: Long, timeUnits: TimeUnit): RelativeTimeText =
        when(PluralRules.getCategory(long)) {
            PluralCategory.ZERO -> NONE
            PluralCategory.SINGULAR -> when(timeUnits) {
                TimeUnit.HOURS -> FUTURE_SINGULAR_HOURS
                TimeUnit.MINUTES -> FUTURE_SINGULAR_MINUTES
                TimeUnit.DAYS -> FUTURE_SINGULAR_DAYS
            }
            PluralCategory.PLURAL -> when(timeUnits) {
                TimeUnit.HOURS -> FUTURE_PLURAL_HOURS
                TimeUnit.MINUTES -> FUTURE_PLURAL_MINUTES
                TimeUnit.DAYS -> FUTURE_PLURAL_DAYS
            }
        }



/**
 * BigDecimal at scale 0 keeps the quotient whole, so division rounds half up: 89 s gives 1, 90 s
 * gives 2, -90 s gives -2. The hourly version below rounds the same way.
 */
fun Duration.toWholeMinutesRounded(): Long =
    BigDecimal.valueOf(this.standardSeconds)
            .divide(BigDecimal.valueOf(60L), RoundingMode.HALF_UP)
            .toLong()

fun Duration.toWholeHoursRounded(): Long =
    BigDecimal.valueOf(this.standardSeconds)
            .divide(BigDecimal.valueOf(3600L), RoundingMode.HALF_UP)
            .toLong()



/**
 * Past ZERO shares the plural strings. Future day spans always get FUTURE_EMPTY, because
 * describeRelative shows a weekday for them instead.
 */
fun Duration.getRelativeTimeText(): RelativeTimeText {
    return when (getDirectionIn()) {
        NOW -> NONE
        PAST -> when(PluralRules.getCategory(getRoundedAmount())) {
            SINGULAR -> when (this.getTimeUnit()) {
                TimeUnit.MINUTES -> PAST_SINGULAR_MINUTES
                TimeUnit.HOURS -> PAST_SINGULAR_HOURS
                TimeUnit.DAYS -> PAST_SINGULAR_DAYS
            }
            ZERO,
            PLURAL -> when (this.getTimeUnit()) {
                TimeUnit.MINUTES -> PAST_PLURAL_MINUTES
                TimeUnit.HOURS -> PAST_PLURAL_HOURS
                TimeUnit.DAYS -> PAST_PLURAL_DAYS
            }
        }
        FUTURE -> when(PluralRules.getCategory(getRoundedAmount())) {
            SINGULAR -> when (this.getTimeUnit()) {
                TimeUnit.MINUTES -> FUTURE_SINGULAR_MINUTES
                TimeUnit.HOURS -> FUTURE_SINGULAR_HOURS
                TimeUnit.DAYS -> FUTURE_EMPTY
            }
            ZERO, PLURAL -> when (this.getTimeUnit()) {
                TimeUnit.MINUTES -> FUTURE_PLURAL_MINUTES
                TimeUnit.HOURS -> FUTURE_PLURAL_HOURS
                TimeUnit.DAYS -> FUTURE_EMPTY
            }
        }
    }
}


/**
 * standardMinutes truncates toward zero, so anything within a minute either side reads 0 and the
 * seconds decide. The earlier branch takes -30 s, so NOW covers -29 to 29 s: -45 s is PAST, -10 s
 * is NOW, 30 s is FUTURE.
 */
fun Duration.getDirectionIn(): TimeDirection {
    return if(this.standardMinutes < 0) TimeDirection.PAST
    else if(this.standardMinutes == 0L && this.standardSeconds <= -30L) TimeDirection.PAST
     else if(this.standardMinutes == 0L && this.standardSeconds in -30L until 30L) TimeDirection.NOW
     else TimeDirection.FUTURE
}

/**
 * FLOOR rounds toward negative infinity, here and in the helpers below, so -30 s gives -1 minute,
 * not 0.
 */
fun Duration.toWholeDaysFloor(): Long =
    BigDecimal.valueOf(this.standardSeconds)
            .divide(BigDecimal.valueOf(86400L), RoundingMode.FLOOR)
            .toLong()

fun Duration.toWholeHoursFloor(): Long =
    BigDecimal.valueOf(this.standardSeconds)
            .divide(BigDecimal.valueOf(3600L), RoundingMode.FLOOR)
            .toLong()

fun Duration.toWholeMinutesFloor(): Long =
    BigDecimal.valueOf(this.standardSeconds)
            .divide(BigDecimal.valueOf(60L), RoundingMode.FLOOR)
            .toLong()


fun Duration.toWholeWeeksFloor(): Long =
    BigDecimal.valueOf(this.standardSeconds)
            .divide(BigDecimal.valueOf(604800L), RoundingMode.FLOOR)
            .toLong()

/**
 * Works on the absolute duration. Example: 99 min 29 s rounds to 99 minutes and stays MINUTES; 100
 * min rounds to 2 hours; 24 h 30 min rounds to 25 hours and becomes DAYS.
 */
fun Duration.getTimeUnit(): TimeUnit {
    val absDuration = this.abs()
    return when {
        absDuration.toWholeMinutesRounded() in 0L until 100L -> TimeUnit.MINUTES
        absDuration.toWholeHoursRounded() <= 24L -> TimeUnit.HOURS
        else -> TimeUnit.DAYS
    }
}

/**
 * Amount in the unit from getTimeUnit, always half up and never negative; 36 hours falls in DAYS
 * and shows 2.
 */
fun Duration.getRoundedAmount(): Long {
    val timeUnit = this.getTimeUnit()
    val absDuration = this.abs()
    return when(timeUnit) {
        TimeUnit.MINUTES -> {
            absDuration.toWholeMinutesRounded()
        }
        TimeUnit.HOURS -> {
            absDuration.toWholeHoursRounded()
        }
        TimeUnit.DAYS -> {
            BigDecimal.valueOf(absDuration.standardSeconds)
                    .divide(BigDecimal.valueOf(86400L), RoundingMode.HALF_UP)
                    .toLong()
        }
    }
}

/**
 * The duration runs from this time to now, so past timestamps give positive counts. Checks go from
 * weeks down, so the largest whole floored unit wins: 90 minutes ago gives 1 hour. A future
 * timestamp floors to negative counts and gets the just-now string.
 */
fun DateTime.formatAgo(resourcesSurface: ResourceProvider): String {
    val diffDuration = Duration(this, DateTime.now())
    val diffMinutes = diffDuration.toWholeMinutesFloor()
    val diffHours = diffDuration.toWholeHoursFloor()
    val diffDays = diffDuration.toWholeDaysFloor()
    val diffWeeks = diffDuration.toWholeWeeksFloor()
    return when {
        diffWeeks >= 1 -> resourcesSurface.getString(R.string.status_reported_weeks_ago, diffWeeks)
        diffDays >= 1 -> resourcesSurface.getString(R.string.status_reported_days_ago, diffDays)
        diffHours >= 1 -> resourcesSurface.getString(R.string.status_reported_hours_ago, diffHours)
        diffMinutes < 1 -> resourcesSurface.getString(R.string.status_reported_just_now)
        else -> resourcesSurface.getString(R.string.status_reported_minutes_ago, diffMinutes)
    }
}

/**
 * Picks a singular or plural resource per unit by comparing the count with 1. Exactly one minute
 * reaches the final branch, and future timestamps again give just-now.
 */
fun DateTime.formatAgoDetailed(resourcesSurface: ResourceProvider): String {
    val diffDuration = Duration(this, DateTime.now())
    val diffMinutes = diffDuration.toWholeMinutesFloor()
    val diffHours = diffDuration.toWholeHoursFloor()
    val diffDays = diffDuration.toWholeDaysFloor()
    val diffWeeks = diffDuration.toWholeWeeksFloor()
    return when {
        diffWeeks > 1 -> resourcesSurface.getString(R.string.activity_status_timer_weeks, diffWeeks)
        diffWeeks == 1L -> resourcesSurface.getString(R.string.activity_status_timer_week, diffWeeks)
        diffDays > 1 -> resourcesSurface.getString(R.string.activity_status_timer_days, diffDays)
        diffDays == 1L -> resourcesSurface.getString(R.string.activity_status_timer_day, diffDays)
        diffHours > 1 -> resourcesSurface.getString(R.string.activity_status_timer_hours, diffHours)
        diffHours == 1L -> resourcesSurface.getString(R.string.activity_status_timer_hour, diffHours)
        diffMinutes < 1 -> resourcesSurface.getString(R.string.status_reported_just_now)
        diffMinutes > 1 -> resourcesSurface.getString(R.string.activity_status_timer_minutes, diffMinutes)
        else -> resourcesSurface.getString(R.string.activity_status_timer_minute, diffMinutes)
    }
}

/**
 * The duration is positive when this is later than referenceDateTime. Past and near-future times
 * lead with the rounded amount, NOW with the present string, and future day spans with the
 * weekday.
 */
fun DateTime.describeRelative(referenceDateTime: DateTime, resourcesSurface: ResourceProvider): TimerText {

    val diffDuration = Duration(referenceDateTime, this)
    val accessDissText = when (diffDuration.getDirectionIn()) {
        PAST -> {
            val nDigit = diffDuration.getRoundedAmount().toString()
            AccessibleText(nDigit, nDigit)
        }
        NOW -> {
            val nowText = resourcesSurface.getString(R.string.timer_present)
            AccessibleText(nowText, nowText)
        }
        FUTURE -> {
            if (diffDuration.getTimeUnit() == TimeUnit.DAYS) {
                // Weekday names use Locale.US whatever the device locale; the short name is shown
                // and the full name is spoken.
                val day = this.dayOfWeek()
                AccessibleText(day.getAsShortText(Locale.US), day.getAsText(Locale.US))
            } else {
                val nDigit = diffDuration.getRoundedAmount().toString()
                AccessibleText(nDigit, nDigit)
            }
        }
    }
    return TimerText(
            accessDissText,
            resourcesSurface.getString(diffDuration.getRelativeTimeText().value),
            resourcesSurface.getString(diffDuration.getRelativeTimeText().accessibility),
            diffDuration.getDirectionIn()
    )
}
