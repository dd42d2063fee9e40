/*
 * Turns a tap on a subscription notification into a TripNotificationAction and hands it to the
 * supplied callback. The item must be a SubscriptionNotification, or the cast throws
 * ClassCastException.
 */
package au.com.calvelix.travel.application.presentation.notification.details

import au.com.calvelix.travel.application.domain.models.notification.NotificationInboxItem
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation

class SubscriptionTripAction(
    private val onAction: (NotificationAction) -> Unit,
    private val item: NotificationInboxItem
) : () -> Unit {
    override fun invoke() {
        val it = item as NotificationInboxItem.SubscriptionNotification
        // The origin is built from the notification's from-stop id and name, and the destination
        // from its to-stop id and name. Each is wrapped as a stop location, and the notification
        // type is passed through unchanged.
        onAction(
            NotificationAction.TripNotificationAction(
                origin = TripPoint(
                    TripPoint.TripPointLocation.StopLocation(
                        OpalLocation(
                            locationId = it.fromStopId,
                            name = it.fromStopName
                        )
                    )
                ),
                destination = TripPoint(
                    TripPoint.TripPointLocation.StopLocation(
                        OpalLocation(
                            locationId = it.toStopId,
                            name = it.toStopName
                        )
                    )
                ),
                type = it.type
            )
        )
    }
}
