/*
 * Turns disclosure events into analytics calls and, for a skip, into a one-shot state that tells
 * the screen to close. States travel through a shared flow with no replay, so only a collector
 * active at emit time sees them.
 */
package au.com.calvelix.travel.application.presentation.common.notificationspermission.notificationsdisclosure

import android.content.pm.PackageManager
import androidx.lifecycle.ViewModel
import app.contracts.AnalyticsComponent
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.core.view.RegistrationView
import javax.inject.Inject

class NotificationsDisclosureViewModel @Inject constructor(
    private val analyticsComponent: AnalyticsComponent,
    private val notificationsPermissionComponent: RegistrationView
) : ViewModel() {

    /**
     * One extra slot with DROP_OLDEST means tryEmit never fails; with no collector the value is
     * simply discarded.
     */
    private val eventChannel = MutableSharedFlow<DisclosureState>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val events = eventChannel.asSharedFlow()

    fun processEvent(event: NotificationsDisclosureEvent) {
        // Allow emits no state, so the screen stays open until the permission result closes the
        // activity.
        if (event == NotificationsDisclosureEvent.AllowClicked) {
            notificationsPermissionComponent.clearFields()
            analyticsComponent.logAnalyticsEvent(
                "notifications_disclosure_ok_clicked",
                mapOf()
            )
        } else if (event == NotificationsDisclosureEvent.SkipClicked) {
            analyticsComponent.logAnalyticsEvent(
                "notifications_disclosure_skip_clicked",
                mapOf()
            )
            eventChannel.tryEmit(DisclosureState.Default.INSTANCE)
        } else if (event is NotificationsDisclosureEvent.OnNativeAlertClicked) {
            // One analytics event per requested permission
            event.permissions.indices.forEach { i ->
                if (event.grantResult[i] == PackageManager.PERMISSION_GRANTED) {
                    analyticsComponent.logAnalyticsEvent(
                        "notifications_alert_allow_event",
                        mapOf()
                    )
                } else {
                    analyticsComponent.logAnalyticsEvent(
                        "notifications_alert_dont_allow_event",
                        mapOf()
                    )
                }
            }
        }
    }
}
