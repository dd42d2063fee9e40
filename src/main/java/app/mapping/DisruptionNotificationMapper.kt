/*
 * Converts a NextThereAlert into a DisruptionNotification, copying status and lastUpdated as they
 * are, replacing a null header or description with an empty string, and turning the alert's type
 * string into a DisruptionAlertType.
 */
package app.mapping

import alerts.DisruptionAlertType
import au.com.calvelix.travel.application.data.api.models.NextThereAlert
import au.com.calvelix.travel.application.domain.models.notification.DisruptionNotification
import kotlin.jvm.JvmStatic

object DisruptionNotificationMapper {

    @JvmStatic
    fun toDisruptionNotification(alert: NextThereAlert) = with(alert) {
        DisruptionNotification(
            title = header.orEmpty(),
            description = description.orEmpty(),
            status = status,
            lastModified = lastUpdated,
            type = when (type) {
                "incident" -> DisruptionAlertType.INCIDENT
                "delay" -> DisruptionAlertType.DELAY
                "lift-escalator" -> DisruptionAlertType.LIFT_ESCALATOR
                "trackwork" -> DisruptionAlertType.TRACK_WORK
                else -> DisruptionAlertType.UNKNOWN
            },
        )
    }
}
