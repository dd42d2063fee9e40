/*
 * Screen state for the inbox: Idle before or between loads, Success with the loaded items, or
 * Error with the failure.
 */
package au.com.calvelix.travel.application.presentation.home.notification

import au.com.calvelix.travel.application.domain.models.notification.NotificationInboxItem

sealed class NotificationState2 {
    object Idle : NotificationState2()
    data class Success(val uiItems: List<NotificationInboxItem>): NotificationState2()
    data class Error(val error: Throwable): NotificationState2()
}
