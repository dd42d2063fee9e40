/*
 * Turns a tap into an OpenUrlAction that carries the broadcast notification's URL and delivers it
 * through the supplied callback.
 */
package au.com.calvelix.travel.application.presentation.notification.details

import au.com.calvelix.travel.application.domain.models.notification.NotificationInboxItem

class OpenBroadcastUrlAction(
    private val onAction: (NotificationAction) -> Unit,
    private val item: NotificationInboxItem
) : () -> Unit {
    override fun invoke() {
        // Throws ClassCastException unless the item is a BroadcastNotification.
        val it = item as NotificationInboxItem.BroadcastNotification
        onAction(NotificationAction.OpenUrlAction(url = it.url))
    }
}
