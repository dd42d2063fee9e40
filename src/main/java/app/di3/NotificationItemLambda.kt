/*
 * Captures an inbox item, the resource provider and a click handler. Invoking the object from
 * composition then renders that item through notificationItem with the captured values.
 */
package app.di3

import androidx.compose.runtime.Composable
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.domain.models.notification.NotificationInboxItem
import au.com.calvelix.travel.application.presentation.home.notification.EventLambda
import au.com.calvelix.travel.application.presentation.home.notification.notificationItem

internal class NotificationItemLambda(
    val item: NotificationInboxItem,
    val resources: ResourceProvider,
    val onItemClick: EventLambda,
    val `$changed`: Int
) {
    @Composable
    operator fun invoke() {
        notificationItem(item = item, resources = resources, onItemClick = onItemClick)
    }
}
