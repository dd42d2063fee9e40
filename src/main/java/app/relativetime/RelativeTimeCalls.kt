package app.relativetime

import app.ui.ResourceProvider
import org.joda.time.DateTime
import app.relativetime.describeRelative as describeRelativeTo
import app.relativetime.formatAgoDetailed as formatAgoDetailedWith

/** Call-site form of the relative time texts in RelativeTime.kt, for callers that name the holder. */
object RelativeTime {

    @JvmStatic
    fun describeRelative(dateTime: DateTime, referenceDateTime: DateTime, resourcesSurface: ResourceProvider): TimerText =
        dateTime.describeRelativeTo(referenceDateTime, resourcesSurface)

    @JvmStatic
    fun formatAgoDetailed(dateTime: DateTime, resourcesSurface: ResourceProvider): String =
        dateTime.formatAgoDetailedWith(resourcesSurface)
}
