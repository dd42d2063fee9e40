/*
 * Describes what a user action on a notification asks for: a trip between two points with its
 * type, or a URL to open.
 */
package au.com.calvelix.travel.application.presentation.notification.details

import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint

sealed class NotificationAction() {
    class TripNotificationAction(val origin: TripPoint, val destination: TripPoint, val type: String) :
        NotificationAction()
    class OpenUrlAction(val url: String) : NotificationAction()
}
