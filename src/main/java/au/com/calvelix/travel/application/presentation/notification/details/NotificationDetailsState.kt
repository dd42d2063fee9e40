/*
 * Screen state for notification details, which is loading, failed, or loaded with the fetched
 * inbox item; Loading and Error carry no data.
 */
package au.com.calvelix.travel.application.presentation.notification.details

import au.com.calvelix.travel.application.domain.models.notification.NotificationInboxItem

sealed class NotificationDetailsState {
    object Loading : NotificationDetailsState()
    object Error : NotificationDetailsState()
    data class Success(val details: NotificationInboxItem) : NotificationDetailsState()
}
