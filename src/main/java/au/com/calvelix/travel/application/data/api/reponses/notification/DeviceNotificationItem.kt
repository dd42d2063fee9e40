/*
 * Wraps one inbox row from the notification API and turns it into a domain inbox item. mapToDomain
 * needs both the notification item and the device notification. Whether fromStop is present picks
 * a broadcast or a subscription item. The subscriber rule is used only to work out the transport
 * mode, and toStop matters only in the subscription branch.
 */
package au.com.calvelix.travel.application.data.api.reponses.notification

import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.models.notification.NotificationInboxItem
import app.functional.parseIsoDateTime
import com.google.gson.annotations.SerializedName
import app.mapping.SubscriptionMappings
import au.com.calvelix.travel.application.domain.models.notification.NotificationStatus
import app.factory.TransportModeMapper

data class DeviceNotificationItem(
    @SerializedName("deviceNotification") val deviceNotification: DeviceNotification?,
    @SerializedName("notificationItem") val notificationItem: NotificationItem?,
    @SerializedName("subscriberRule") val subscriberRule: SubscriberRule?,
    @SerializedName("fromStop") val fromStop: NotificationSubscriptionResponse.Subscriber.Rule.Stop?,
    @SerializedName("toStop") val toStop: NotificationSubscriptionResponse.Subscriber.Rule.Stop?,
) {
    /**
     * Maps this inbox row to a domain [NotificationInboxItem]: a broadcast notification when there
     * is no from-stop, otherwise a subscription notification. Returns `null` if any required field
     * is missing.
     *
     * The transport mode comes from the product ID first; if that yields [TransportMode.UNKNOWN],
     * it is resolved from the route type IDs and the from-stop, falling back to UNKNOWN.
     */
    fun mapToDomain(): NotificationInboxItem? {
        // Both parts are needed in either branch, so a missing one returns null before any other
        // field is read.
        val notif = notificationItem ?: return null
        val devNotif = deviceNotification ?: return null

        // Only fromStop picks the branch; toStop is not checked on the broadcast path, so a row
        // with toStop but no fromStop still becomes a broadcast item.
        return if (fromStop == null) {
            val id = notif.id ?: return null
            val title = notif.title ?: return null
            val body = notif.body ?: return null
            val sentTimestamp = devNotif.sentTimestamp ?: return null
            // The last four arguments are fixed constants, not values taken from the response.
            NotificationInboxItem.BroadcastNotification(
                id.toInt(),
                title,
                body,
                sentTimestamp.parseIsoDateTime(),
                "unknown",
                "",
                NotificationStatus.UNKNOWN,
                0,
            )
        } else {
            val id = notif.id ?: return null
            val title = notif.title ?: return null
            val body = notif.body ?: return null
            val sentTimestamp = devNotif.sentTimestamp ?: return null
            val fromStopName = fromStop.name ?: return null
            val fromStopId = fromStop.id ?: return null
            // A subscription item also needs toStop with both name and id; the safe call returns
            // null when toStop itself is absent.
            val toStopName = toStop?.name ?: return null
            val toStopId = toStop?.id ?: return null

            // A missing subscriberRule passes null to both the product-ID lookup and the route
            // resolver.
            val pid = TransportModeMapper.fromProductId(subscriberRule?.efaProductId)
            val dayWindows = SubscriptionMappings.allDayWindows
            val mapperResolved = SubscriptionMappings.RouteMapper.resolveMode(
                routeTypeIds = subscriberRule?.routeTypeIds,
                rule = fromStop,
            )
            // The product ID wins unless it maps to UNKNOWN. For example, if the product ID gives
            // UNKNOWN and the resolver returns a mode, that mode is used; if the resolver returns
            // null, the mode stays UNKNOWN.
            val mode = if (pid == TransportMode.UNKNOWN) mapperResolved ?: TransportMode.UNKNOWN else pid

            NotificationInboxItem.SubscriptionNotification(
                id.toInt(),
                mode,
                title,
                body,
                sentTimestamp.parseIsoDateTime(),
                fromStopName,
                fromStopId,
                toStopName,
                toStopId,
                "unknown",
                "",
                NotificationStatus.UNKNOWN,
                0,
            )
        }
    }
}
