/*
 * Formats dates for display in Sydney local time with English month and weekday names, using
 * shared SimpleDateFormat instances built once in the static block. The ordinal helpers read the
 * day of month from a Sydney calendar, add its suffix and then append a month, year or time part.
 * isBeforeWeekStart finds the Monday 4am that opens the week holding an instant and compares it
 * with a calendar.
 */
package app.format;

import text.TextJoiner;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@Deprecated
public final class SydneyDateFormat {
    public static final String[] AM_PM_STRINGS = {"am", "pm"};
    public static final TimeZone SYDNEY_TIME_ZONE;
    public static final SimpleDateFormat TIME_FORMAT;
    public static final SimpleDateFormat MONTH_YEAR_AFTER_DAY_FORMAT;
    public static final SimpleDateFormat WEEKDAY_DAY_FORMAT;
    public static final SimpleDateFormat MONTH_TIME_FORMAT;
    public static final SimpleDateFormat MONTH_YEAR_FORMAT;
    public static final SimpleDateFormat DATE_FORMAT;
    public static final SimpleDateFormat DATE_AT_TIME_FORMAT;
    public static final SimpleDateFormat DATE_TIME_FORMAT;
    public static final SimpleDateFormat NUMERIC_DATE_FORMAT;
    public static final SimpleDateFormat ISO_FORMAT;
    public static final String[] DAY_SUFFIXES;

    static {
        // The zone is assigned before any newFormat call because newFormat reads it; AM_PM_STRINGS
        // is a field initialiser above this block, so it is ready as well. Printed times follow
        // Sydney daylight saving.
        TimeZone timeZone = TimeZone.getTimeZone("Australia/Sydney");
        SYDNEY_TIME_ZONE = timeZone;
        // Formats created with the flag set print lowercase markers, so 3:05 in the afternoon
        // renders as "3:05pm".
        SimpleDateFormat newFormat = newFormat("h:mma", true);
        TIME_FORMAT = newFormat;
        // The leading space lets this output follow the day and its suffix directly, so day 21 in
        // March gives "21st Mar" and then the year.
        MONTH_YEAR_AFTER_DAY_FORMAT = newFormat(" MMM yyyy", false);
        WEEKDAY_DAY_FORMAT = newFormat("EEE d", false);
        MONTH_TIME_FORMAT = newFormat("MMM h:mma", true);
        MONTH_YEAR_FORMAT = newFormat("MMM yyyy", true);
        newFormat("h:mma dd/MM/yyyy", true);
        DATE_FORMAT = newFormat("dd MMM yyyy", false);
        DATE_AT_TIME_FORMAT = newFormat("dd MMM yyyy 'at' h:mma", false);
        DATE_TIME_FORMAT = newFormat("dd MMM yyyy, h:mma", false);
        NUMERIC_DATE_FORMAT = newFormat("dd/MM/yyyy", true);
        ISO_FORMAT = newFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", false);
        // Ordinal suffix indexed by day of month.
        DAY_SUFFIXES = new String[]{"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th", "th", "th", "th", "th", "th", "th", "th", "th", "th", "th", "th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th", "th", "st"};
    }

    public static String formatDayOrdinalMonthYear(Date date) {
        Calendar newSydneyCalendar = newSydneyCalendar();
        newSydneyCalendar.setTime(date);
        // The day of the month (1 to 31) indexes DAY_SUFFIXES directly, so index 0 is never read.
        // The day comes from a Sydney calendar, matching the formatter's zone.
        int dayOfMonth = newSydneyCalendar.get(Calendar.DAY_OF_MONTH);
        // Day 22 yields "22", then "nd", then the month and year; days 11 to 13 take "th" because
        // the table lists them explicitly.
        return dayOfMonth + DAY_SUFFIXES[dayOfMonth] + MONTH_YEAR_AFTER_DAY_FORMAT.format(date);
    }

    public static String formatDayOfWeekDateWithTime(Date date) {
        // The weekday format ends with the day number, so the suffix appended next reads like "Wed
        // 22nd"; a month-and-time part such as "Mar 3:05pm" is then passed to TextJoiner.join with
        // a single space.
        String format = WEEKDAY_DAY_FORMAT.format(date);
        Calendar newSydneyCalendar = newSydneyCalendar();
        newSydneyCalendar.setTime(date);
        int dayOfMonth = newSydneyCalendar.get(Calendar.DAY_OF_MONTH);
        StringBuilder sb = new StringBuilder();
        sb.append(format);
        sb.append(DAY_SUFFIXES[dayOfMonth]);
        return TextJoiner.join(sb.toString(), " ", MONTH_TIME_FORMAT.format(date));
    }

    public static String formatDayOfWeekDateWithMonthYear(Date date) {
        // Same steps as the method above, but the second part is a month and year instead of a
        // month and time.
        String format = WEEKDAY_DAY_FORMAT.format(date);
        Calendar newSydneyCalendar = newSydneyCalendar();
        newSydneyCalendar.setTime(date);
        int dayOfMonth = newSydneyCalendar.get(Calendar.DAY_OF_MONTH);
        StringBuilder sb = new StringBuilder();
        sb.append(format);
        sb.append(DAY_SUFFIXES[dayOfMonth]);
        return TextJoiner.join(sb.toString(), " ", MONTH_YEAR_FORMAT.format(date));
    }

    // Moves back to Monday 4am of the week containing the given time and compares that with the calendar.
    public static boolean isBeforeWeekStart(long timeInMillis, Calendar calendar) {
        Calendar newSydneyCalendar = newSydneyCalendar();
        newSydneyCalendar.setTimeInMillis(timeInMillis);
        // DAY_OF_WEEK has Sunday 1 and Monday 2. Days to step back: Monday from 4am gives 0 and
        // Tuesday 1, Sunday gives 6, and Monday before 4am gives 7 to reach the previous Monday.
        // Adding to DAY_OF_YEAR rolls across years.
        int dayOfWeek = newSydneyCalendar.get(Calendar.DAY_OF_WEEK);
        // Wednesday at 10am has DAY_OF_WEEK 4 and steps back 4-2=2 days to Monday; Sunday has 1
        // and steps back 1+5=6; Monday at 3am has 2 and steps back 2+5=7.
        newSydneyCalendar.add(Calendar.DAY_OF_YEAR, -((dayOfWeek == Calendar.SUNDAY || (dayOfWeek == Calendar.MONDAY && newSydneyCalendar.get(Calendar.HOUR_OF_DAY) < 4)) ? dayOfWeek + 5 : dayOfWeek - 2));
        // The minutes, seconds and millis are cleared so the start is exactly 4:00am.
        newSydneyCalendar.set(Calendar.HOUR_OF_DAY, 4);
        newSydneyCalendar.set(Calendar.MINUTE, 0);
        newSydneyCalendar.set(Calendar.SECOND, 0);
        newSydneyCalendar.set(Calendar.MILLISECOND, 0);
        // Calendar.before compares instants, so the argument's own time zone does not matter;
        // equal instants give false.
        return newSydneyCalendar.before(calendar);
    }

    /** Same as newSydneyCalendar. */
    public static Calendar newCalendar() {
        return newSydneyCalendar();
    }

    public static Calendar newSydneyCalendar() {
        // Each call returns a new calendar, so callers can change it without affecting others.
        return Calendar.getInstance(SYDNEY_TIME_ZONE, Locale.US);
    }

    public static SimpleDateFormat newFormat(String pattern, boolean lowerCaseAmPm) {
        // Locale.US fixes English month and weekday names whatever the device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.US);
        simpleDateFormat.setTimeZone(SYDNEY_TIME_ZONE);
        if (lowerCaseAmPm) {
            // getDateFormatSymbols returns a copy, so the edited symbols take effect only once
            // they are set back on the format.
            DateFormatSymbols dateFormatSymbols = simpleDateFormat.getDateFormatSymbols();
            dateFormatSymbols.setAmPmStrings(AM_PM_STRINGS);
            simpleDateFormat.setDateFormatSymbols(dateFormatSymbols);
        }
        return simpleDateFormat;
    }
}
