/*
 * Turns one notification-detail JSON payload, read by Gson through its serialized names, into an
 * inbox domain item. The mapping chooses a broadcast or a subscription variant depending on
 * whether an origin stop is present, and returns null as soon as a required field is missing. Both
 * variants take the id, title and body from the notification item, the sent time and status from
 * the device notification, and optional display fields from the linked alert.
 */
package au.com.calvelix.travel.application.data.api.reponses.notification

import app.factory.TransportModeMapper
import app.functional.parseIsoDateTime
import app.mapping.SubscriptionMappings
import au.com.calvelix.travel.application.domain.models.notification.NotificationStatus
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.models.notification.NotificationInboxItem
import com.google.gson.annotations.SerializedName

data class NotificationDetailsResponse(
    @SerializedName("notificationItem")
    val notificationItem: NotificationItem,

    @SerializedName("deviceNotification")
    val deviceNotification: DeviceNotification?,

    @SerializedName("subscriberRule")
    val subscriberRule: SubscriberRule?,

    @SerializedName("fromStop")
    val fromStop: NotificationSubscriptionResponse.Subscriber.Rule.Stop?,

    @SerializedName("toStop")
    val toStop: NotificationSubscriptionResponse.Subscriber.Rule.Stop?,

    @SerializedName("alert")
    val alert: ServiceAlert?
) {

    /**
     * Every alert field is nullable; the JSON key viewUrl is read into the url property.
     */
    data class ServiceAlert(
        @SerializedName("description")
        val description: String?,

        @SerializedName("descriptionHtml")
        val descriptionHtml: String?,

        @SerializedName("header")
        val header: String?,

        @SerializedName("status")
        val status: Int?,

        @SerializedName("type")
        val type: String?,

        @SerializedName("viewUrl")
        val url: String?
    )

    /**
     * Returns null instead of throwing, so a caller can drop an incomplete entry.
     */
    fun mapToDomain(): NotificationInboxItem? {
        // Guard against incomplete data structures from the API
        val item = notificationItem ?: return null
        /**
         * Without a device notification there is no sent time or status, so the item cannot be
         * built.
         */
        val dNotif = deviceNotification ?: return null

        // Resolve Type: if no origin stop is provided, it is a general broadcast.
        return if (fromStop == null) {

            // A broadcast needs all four values; if any one is null, the whole item is dropped.
            val id = item.id ?: return null
            val title = item.title ?: return null
            val body = item.body ?: return null
            val sentTimestamp = dNotif.sentTimestamp ?: return null

            // Prefer HTML description from the linked service alert.
            val richDescription = alert?.descriptionHtml
                ?: alert?.description
                ?: body

            // lastModified comes from the device notification's sent timestamp, not the item's
            // updatedTimeStamp; a missing alert gives type "unknown", an empty url and a send
            // count of 0.
            NotificationInboxItem.BroadcastNotification(
                id = id,
                title = title,
                body = richDescription,
                lastModified = sentTimestamp.parseIsoDateTime(),
                type = alert?.type ?: "unknown",
                url = alert?.url.orEmpty(),
                status = NotificationStatus.getStatus(dNotif.status),
                actualSendCount = dNotif.actualSendCount ?: 0
            )
        } else {
            // Targeted subscription: both origin and destination stops are required
            val departure = fromStop.name ?: return null
            val departureId = fromStop.id ?: return null
            // The safe call means an origin stop with no destination stop yields null; it is not
            // treated as a broadcast.
            val destination = toStop?.name ?: return null
            val destinationId = toStop?.id ?: return null
            val id = item.id ?: return null
            val title = item.title ?: return null
            val body = item.body ?: return null
            val sentTimestamp = dNotif.sentTimestamp ?: return null

            // The product id decides the mode; the route types are the fallback
            val productMode = TransportModeMapper.fromProductId(subscriberRule?.efaProductId)
            val routeMode = SubscriptionMappings.RouteMapper.resolveMode(subscriberRule?.routeTypeIds, fromStop)
            // Example: product id maps to UNKNOWN and the route types resolve to null, so the mode
            // is UNKNOWN; a known product mode always overrides the route result.
            val detectedMode = if (productMode == TransportMode.UNKNOWN) {
                routeMode ?: TransportMode.UNKNOWN
            } else {
                productMode
            }

            // The body uses the same order as a broadcast: alert HTML, then alert plain text, then
            // the item body.
            NotificationInboxItem.SubscriptionNotification(
                id = id,
                mode = detectedMode,
                title = title,
                body = alert?.descriptionHtml
                    ?: alert?.description
                    ?: body,
                lastModified = sentTimestamp.parseIsoDateTime(),
                fromStopName = departure,
                fromStopId = departureId,
                toStopName = destination,
                toStopId = destinationId,
                type = alert?.type ?: "unknown",
                url = alert?.url.orEmpty(),
                status = NotificationStatus.getStatus(dNotif.status),
                actualSendCount = dNotif.actualSendCount ?: 0
            )
        }
    }
}
