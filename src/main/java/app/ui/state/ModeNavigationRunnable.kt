/*
 * Runs the navigation step of the subscription settings screen, chosen by mode, after tracking the
 * entry point. For manual add, add return and edit, it starts the confirmation activity for a
 * result from the router's current activity and passes the origin and mode as extras. For TP_ADD,
 * it hands result 133 to the view instead. Both branches then call showLoadError on the view
 * model. Any other mode does nothing beyond tracking.
 */
package app.ui.state

import android.content.Intent
import au.com.calvelix.travel.application.presentation.notification.NotificationSubscriptionSettingsConfig
import au.com.calvelix.travel.application.presentation.notification.confirmation.NotificationConfirmationActivity
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.SubscriptionSettingsViewModel
import toolbar.BaseToolbarActivity
import functions.Action2

class ModeNavigationRunnable(
    val screen: SubscriptionSettingsViewModel,
    val mode: NotificationSubscriptionSettingsConfig.Mode
) : Action2 {

    override fun run() {
        // Tracking runs for every mode, including those that navigate nowhere.
        screen.trackEntryPoint()
        when (mode) {
            NotificationSubscriptionSettingsConfig.Mode.MANUAL_ADD,
            NotificationSubscriptionSettingsConfig.Mode.ADD_RETURN,
            NotificationSubscriptionSettingsConfig.Mode.EDIT -> {
                val previousActivity = screen.notificationRouter.activity
                val intent = Intent(previousActivity, NotificationConfirmationActivity::class.java)
                intent.putExtra("EXTRA_ORIGIN", screen.origin)
                intent.putExtra("EXTRA_MODE", mode)
                // Toolbar screens open the confirmation in the same layer
                if (previousActivity is BaseToolbarActivity) {
                    intent.putExtra("KEY_SAME_LAYER", true)
                    // Request code 100 identifies this launch when the confirmation's result comes
                    // back to that activity.
                    previousActivity.startActivityForResult(intent, 100)
                    previousActivity.overridePendingTransition(0, 0)
                } else {
                    previousActivity.startActivityForResult(intent, 100)
                }
                previousActivity.overridePendingTransition(0, 0)
                screen.showLoadError()
            }
            NotificationSubscriptionSettingsConfig.Mode.TP_ADD -> {
                // TP_ADD hands result 133 back to the trip search instead of opening the
                // confirmation.
                screen.viewSurface.navigateToResult(133)
                screen.showLoadError()
            }
            else -> Unit
        }
    }
}
