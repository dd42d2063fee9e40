package dates

import app.format.SydneyDateFormat
import java.text.DateFormat

/**
 * Sydney-time date formats for feedback: shortDate and longDate for display, dateTime for the
 * request payload. Each read gives a new formatter, so callers on different threads never share
 * one.
 */
object DateFormats {
    val shortDate: DateFormat
        get() = SydneyDateFormat.newFormat("dd/MM/yyyy", false)

    val longDate: DateFormat
        get() = SydneyDateFormat.newFormat("dd MMM yyyy", false)

    val dateTime: DateFormat
        get() = SydneyDateFormat.newFormat("dd-MM-yyyy'T'HH:mm:ssZ", false)
}
