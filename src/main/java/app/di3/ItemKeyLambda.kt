/*
 * Maps each inbox item to its integer id for use as a list key. The when covers both subtypes, so
 * it needs no fallback branch.
 */
package app.di3

import au.com.calvelix.travel.application.domain.models.notification.NotificationInboxItem

@Suppress("unused")
internal class ItemKeyLambda : Function1<NotificationInboxItem, Int> {
  override fun invoke(item: NotificationInboxItem): Int = when (item) {
    is NotificationInboxItem.BroadcastNotification -> item.id

    is NotificationInboxItem.SubscriptionNotification -> item.id
  }

  companion object {
    val instance: Function1<NotificationInboxItem, Int> = ItemKeyLambda()
  }
}
