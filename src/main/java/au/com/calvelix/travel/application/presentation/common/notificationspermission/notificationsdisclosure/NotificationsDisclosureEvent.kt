/*
 * Inputs the disclosure view model handles: two button taps, and the system dialog's result as
 * lists paired by index.
 */
package au.com.calvelix.travel.application.presentation.common.notificationspermission.notificationsdisclosure

sealed class NotificationsDisclosureEvent {
    object AllowClicked : NotificationsDisclosureEvent()
    object SkipClicked : NotificationsDisclosureEvent()

    data class OnNativeAlertClicked(val permissions: List<String>, val grantResult: List<Int>) : NotificationsDisclosureEvent()
}
