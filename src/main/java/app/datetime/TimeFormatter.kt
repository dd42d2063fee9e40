/*
 * Formats Sydney times of day and turns second counts into duration text such as "1hr 30mins" or
 * "2 minutes", always with US locale rules. The time-of-day methods pick a SimpleDateFormat
 * pattern from three inputs: whether the time is recent, the device's 24-hour setting read from
 * the injected context, and whether seconds are wanted. They then lowercase the output. The
 * duration methods floor their input at 60 seconds (the words helper only when given a floor) and
 * split it into whole hours and leftover minutes. They drop any remaining seconds and choose a
 * singular or plural unit for each value.
 */
package app.datetime

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class TimeFormatter @Inject constructor(val context: Context) {
  /** The Sydney time of day of [date], in the device's 12/24-hour setting (recent times only). */
  fun formatTime(date: DateTime, isRecent: Boolean): String =
      formatTimeOfDay(date, isRecent, DateFormat.is24HourFormat(context), false)

  companion object {
    val utcTimeZone: TimeZone = TimeZone.getTimeZone("UTC")
    val amPmMarkers = arrayOf("am", "pm")
    val isoDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
    // Ordinal suffix for each day of the month, indexed by the day number
    val ordinalSuffixes = arrayOf("th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th",
        "th", "th", "th", "th", "th", "th", "th", "th", "th", "th", "th", "st", "nd", "rd", "th",
        "th", "th", "th", "th", "th", "th", "st")
    // This is the Joda form of SydneyTime's zone, and SydneyTime.toSydneyTime converts through
    // this value.
    val sydneyDateTimeZone: DateTimeZone = DateTimeZone.forTimeZone(SydneyTime.sydneyTimeZone)
    
    // A null minSeconds leaves the input unfloored, so 30 with null gives "0 minutes" while 30
    // with 60 gives "1 minute". 3725 gives 1 hour plus 125 leftover seconds, which truncate to "1
    // hour 2 minutes".
    fun formatHoursMinutesWords(seconds: Long, minSeconds: Long?) = run {
      val duration = seconds.coerceAtLeast(minSeconds ?: seconds)
      val hours = TimeUnit.SECONDS.toHours(duration)
      val minutes = TimeUnit.SECONDS.toMinutes(duration - TimeUnit.HOURS.toSeconds(hours))
      
      when {
        hours == 0L -> String.format(Locale.US, if (minutes == 1L) "%d minute" else "%d minutes", minutes)
        minutes == 0L -> String.format(Locale.US, if (hours == 1L) "%d hour" else "%d hours", hours)
        else -> {
          val hoursUnit = if (hours == 1L) "hour" else "hours"
          val minutesUnit = if (minutes == 1L) "minute" else "minutes"
          String.format(Locale.US, "%d %s %d %s", hours, hoursUnit, minutes, minutesUnit)
        }
      }
    }
    
    /**
     * Positive when endDate is later than startDate.
     */
    fun secondsBetween(endDate: DateTime, startDate: DateTime) =
        ((endDate.millis - startDate.millis) / 1000).toInt()
    
    fun nowInSydney(): DateTime = DateTime.now(sydneyDateTimeZone)
    
    fun formatTimeOfDay(date: DateTime, isRecent: Boolean, use24HourTime: Boolean,
        useSeconds: Boolean) = run {
      // Non-recent times always use the 12-hour pattern, whatever use24HourTime says.
      val pattern = when {
        !isRecent -> if (useSeconds) "h:mm:ssa" else "h:mma"
        use24HourTime -> if (useSeconds) "HH:mm:ss" else "HH:mm"
        else -> if (useSeconds) "h:mm:ssa" else "h:mma"
      }
      val formatter = SimpleDateFormat(pattern, Locale.US)
      formatter.timeZone = SydneyTime.sydneyTimeZone
      // A fresh formatter is built on each call and fixed to Sydney; lowercasing makes 14:05 read
      // "2:05pm".
      formatter.format(date.toDate()).lowercase(Locale.US)
    }
    
    // Every call builds a new formatter, so no two callers share one instance.
    fun createUtcDateFormat(template: String) =
        SimpleDateFormat(template, Locale.US).also { it.timeZone = utcTimeZone }
  }
  
  fun dateFormat(template: String) = createUtcDateFormat(template)

  fun formatDurationWords(seconds: Long): String = formatHoursMinutesWords(seconds, 60L)
  
  /**
   * This uses the same split as the words helper but with abbreviated units: 5400 seconds gives
   * "1hr 30mins", and 20 seconds is raised to "1min".
   */
  fun formatHoursMinutes(seconds: Long) = run {
    val duration = seconds.coerceAtLeast(60)
    val hours = TimeUnit.SECONDS.toHours(duration)
    val minutes = TimeUnit.SECONDS.toMinutes(duration - TimeUnit.HOURS.toSeconds(hours))
    val minuteFormat = if (minutes == 1L) "%dmin" else "%dmins"
    val hourFormat = if (hours == 1L) "%dhr" else "%dhrs"
    
    when {
      hours == 0L -> String.format(Locale.US, minuteFormat, minutes)
      minutes == 0L -> String.format(Locale.US, hourFormat, hours)
      else -> String.format(Locale.US, hourFormat, hours) + " " + String.format(Locale.US, minuteFormat, minutes)
    }
  }
  
  fun formatDaysHoursMinutes(seconds: Long, useWords: Boolean = false) = run {
    val duration = seconds.coerceAtLeast(60)
    val hours = TimeUnit.SECONDS.toHours(duration)
    val days = TimeUnit.SECONDS.toDays(duration)
    when {
      // Any duration of at least 86400 seconds shows only whole days, so 90000 gives "1 day" and
      // its hours and minutes are dropped.
      TimeUnit.SECONDS.toDays(duration) != 0L -> String.format(Locale.US, if (days == 1L) "%d day" else "%d days", days)
      useWords -> formatHoursMinutesWords(seconds, 60L)
      else -> {
        val minutes = TimeUnit.SECONDS.toMinutes(duration - TimeUnit.HOURS.toSeconds(hours))
        when {
          hours == 0L -> String.format(Locale.US, "%d min", minutes)
          minutes == 0L -> String.format(Locale.US, "%dhr", hours)
          else -> String.format(Locale.US, "%dhr", hours) + " " + String.format(Locale.US, "%d min", minutes)
        }
      }
    }
    
  }
  
  /**
   * Minutes are not split into hours, so 3700 seconds gives "61min".
   */
  fun formatMinutes(seconds: Long, useWords: Boolean = false) = run {
    val minutes = TimeUnit.SECONDS.toMinutes(seconds.coerceAtLeast(60))
    if (useWords) {
      String.format(Locale.US, if (minutes == 1L) "%d minute" else "%d minutes", minutes)
    } else {
      String.format(Locale.US, "%dmin", minutes)
    }
  }
  
  /**
   * Gives the same result as formatTime.
   */
  fun formatLocalTime(date: DateTime, isRecent: Boolean) =
      formatTimeOfDay(date, isRecent, DateFormat.is24HourFormat(context), false)

}
