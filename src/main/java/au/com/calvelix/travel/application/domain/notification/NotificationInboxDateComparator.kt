/*
 * Orders notification inbox items newest first by lastModified, which it reads from either the
 * broadcast or the subscription variant.
 */
package au.com.calvelix.travel.application.domain.notification

import au.com.calvelix.travel.application.domain.models.notification.NotificationInboxItem

import kotlin.comparisons.compareValues

/**
 * Comparator which compares [NotificationInboxItem]'s last date of modification, most recent first.
 */
class NotificationInboxDateComparator : Comparator<NotificationInboxItem> {
    override fun compare(left: NotificationInboxItem, right: NotificationInboxItem): Int {
        val leftDate = when(right) {
            is NotificationInboxItem.BroadcastNotification -> right.lastModified
            is NotificationInboxItem.SubscriptionNotification -> right.lastModified
        }
        val rightDate = when (left) {
            is NotificationInboxItem.BroadcastNotification -> left.lastModified
            is NotificationInboxItem.SubscriptionNotification -> left.lastModified
        }
        // leftDate holds the right item's date, so the natural order is reversed. Left at 10:00
        // and right at 11:00 give a positive result, so left sorts after right.
        return compareValues(leftDate, rightDate)
    }
}
