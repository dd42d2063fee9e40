package dates

import app.format.SydneyDateFormat
import java.text.DateFormat
import java.util.Date

/** The numeric Sydney date format (dd/MM/yyyy) the date pickers display. */
val numericDateFormat: DateFormat
    get() = SydneyDateFormat.NUMERIC_DATE_FORMAT

/** This date as day with ordinal, month and year, in Sydney time. */
fun Date.formatDayOrdinalMonthYear(): String = SydneyDateFormat.formatDayOrdinalMonthYear(this)
