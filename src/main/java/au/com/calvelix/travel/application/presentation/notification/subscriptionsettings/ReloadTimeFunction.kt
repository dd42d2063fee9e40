package au.com.calvelix.travel.application.presentation.notification.subscriptionsettings

import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import app.ui.state.TimePickedHandler

/** Bound reference that opens the time picker, starting at the configured time or the default one. */
class ReloadTimeFunction(arity: Int, val receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    () -> Unit {

    override fun invoke() {
        with (receiver as SubscriptionSettingsViewModel) {
            // Falls back to the default time when there is no config or it has no tap-on time.
            val initialTime = config?.tapOnTimeMin ?: NotificationSubscriptionDetails.defaultStartTime.value
            // The handler is given this view model, so the picked time is delivered back to it.
            viewSurface.showTimePicker(initialTime, TimePickedHandler(this))
        }
    }
}
