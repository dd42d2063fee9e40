package au.com.calvelix.travel.application.data.api.reponses.notification

import au.com.calvelix.travel.application.domain.models.notification.NotificationInboxItem
import com.google.gson.annotations.SerializedName

/**
 * Root response for the Notification Inbox.
 *
 * Contains the device profile and the list of notifications.
 */
data class NotificationInboxResponse(
    @SerializedName("device")
    val device: RegisterDeviceResponse.Device?,

    @SerializedName("notifications")
    val notifications: List<DeviceNotificationItem>?
) {
    /**
     * Transforms the raw API response into a list of typed domain models.
     *
     * This method filters out any notifications that do not have the minimum
     * required data to be valid domain objects.
     *
     * @return A list of [NotificationInboxItem] objects.
     */
    fun mapToDomain(): List<NotificationInboxItem> {
        // Items whose mapToDomain returns null are dropped. A missing notifications list gives an
        // empty list, never null.
        return notifications?.mapNotNull { item ->
            item.mapToDomain()
        } ?: emptyList()
    }
}
