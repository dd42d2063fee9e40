/*
 * Builds the spoken description of an active or public transport summary by joining, with single
 * spaces, the direction word from the describe functions, the duration value and unit from
 * formatDuration, the day name from formatDayName, and the transport's own content text. Each part
 * is computed at call time against the current Sydney time.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary

import app.ui.ResourceProvider
import app.datetime.TimeFormatter

fun formatActiveTransport(
    transport: TripSummary.ActiveTransport,
    dateUtils: TimeFormatter,
    resourcesSurface: ResourceProvider
): String {
    val time = formatDuration(resourcesSurface, dateUtils, transport.departDate, true)
    return buildString {
        append(describeActiveTransport(
            transport = transport,
            dateUtils = dateUtils,
            resourcesSurface = resourcesSurface
        ))
        append(" ")
        append(time.timeValue)
        append(" ")
        append(time.timeDescription)
        append(" ")
        // formatDayName returns an empty string for today or earlier dates, so in that case the
        // result holds two adjacent spaces at this point.
        append(formatDayName(resourcesSurface, dateUtils, transport.departDate, true))
        append(" ")
        append(transport.contentDesc)
    }
}

fun formatPublicTransport(
    transport: TripSummary.PublicTransport,
    dateUtils: TimeFormatter,
    resourcesSurface: ResourceProvider,
    isExpanded: Boolean
): String {
    // The duration and day name always use their expanded wording here; isExpanded only decides
    // whether extendedContentDesc is appended at the end.
    val time = formatDuration(resourcesSurface, dateUtils, transport.departDate, true)
    return buildString {
        append(describePublicTransport(
            transport = transport,
            dateUtils = dateUtils,
            resourcesSurface = resourcesSurface
        ))
        append(" ")
        append(time.timeValue)
        append(" ")
        append(time.timeDescription)
        append(" ")
        append(formatDayName(resourcesSurface, dateUtils, transport.departDate, true))
        append(" ")
        append(transport.summarizedContentDesc)
        if (isExpanded) {
            append(" ")
            append(transport.extendedContentDesc)
        }
    }
}
