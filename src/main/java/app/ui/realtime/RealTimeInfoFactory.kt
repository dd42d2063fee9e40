/*
 * Builds two fixed real-time labels from the resource provider when it is constructed. The primary
 * label shows the scheduled time in white. The secondary label shows the estimated time in the
 * estimated-time colour.
 */
package app.ui.realtime

import app.datetime.TimeFormatter
import app.navigation.AndroidResourceProvider
import app.registration2.AccessibleText
import app.ui.ResourceProvider

import javax.inject.Inject

class RealTimeInfoFactory @Inject constructor(
    private val dateUtils: TimeFormatter,
    resourcesSurface: AndroidResourceProvider
) {

    private val resources: ResourceProvider = resourcesSurface

    /**
     * Resolved once at construction; the description and the displayed text are both the scheduled
     * time label.
     */
    val primaryInfo =
        RealTimeInfo(
            AccessibleText(
                contentDescription = resourcesSurface.getString(R.string.scheduled_time_label),
                displayText = resourcesSurface.getString(R.string.scheduled_time_label)
            ),
            textColor = R.color.white
        )

    /**
     * Uses the estimated time label for both texts, coloured with the real-time estimated colour
     * resource.
     */
    val secondaryInfo = RealTimeInfo(
        AccessibleText(
            contentDescription = resourcesSurface.getString(R.string.estimated_time_label),
            displayText = resourcesSurface.getString(R.string.estimated_time_label)
        ),
        textColor = R.color.real_time_estimated_time
    )

}
