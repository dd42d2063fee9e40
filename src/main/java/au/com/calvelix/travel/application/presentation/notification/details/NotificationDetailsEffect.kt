/*
 * One-off effects for the notification details screen, either showing a route between two trip
 * points or opening a URL.
 */
package au.com.calvelix.travel.application.presentation.notification.details

import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint

sealed class NotificationDetailsEffect {
    class ShowTripRoute(val origin: TripPoint, val destination: TripPoint) : NotificationDetailsEffect()
    class OpenUrlEffect(val url: String) : NotificationDetailsEffect()
}
