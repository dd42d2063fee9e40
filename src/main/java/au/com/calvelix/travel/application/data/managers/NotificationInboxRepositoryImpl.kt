/*
 * Serves the notification inbox by forwarding both suspend calls unchanged to the notification API
 * client. A lookup by delivery id may return null, while a fetch by inbox type returns a list.
 */
package au.com.calvelix.travel.application.data.managers

import au.com.calvelix.travel.application.domain.models.notification.NotificationInboxItem

import app.opal.api.NotificationRepository as AppNotificationRepository
import app.remoteconfig3.NotificationInboxSource

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class NotificationInboxRepositoryImpl @Inject constructor(
  private val nextThereApiClient: AppNotificationRepository
) : NotificationInboxSource {
  override suspend fun getInboxItem(deliveryId: Int): NotificationInboxItem? {
    return nextThereApiClient.getNotificationDetails(deliveryId)
  }

  override suspend fun fetchInboxItems(inboxType: String): List<NotificationInboxItem> {
    return nextThereApiClient.getNotificationInbox(inboxType)
  }
}
