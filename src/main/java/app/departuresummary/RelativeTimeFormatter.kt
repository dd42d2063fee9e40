package app.departuresummary

import app.registration2.AccessibleText
import app.relativetime.formatTimeRange
import app.ui.ResourceProvider
import org.joda.time.DateTime

/**
 * Call-site form of the duration text between two times (formatTimeRange in RelativeTime.kt).
 */
object RelativeTimeFormatter {
    @JvmStatic
    fun format(start: DateTime, end: DateTime, resourcesSurface: ResourceProvider): AccessibleText =
        start.formatTimeRange(end, resourcesSurface)
}
