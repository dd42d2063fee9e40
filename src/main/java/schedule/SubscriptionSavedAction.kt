package schedule

import android.content.Intent
import au.com.calvelix.travel.application.presentation.notification.NotificationSubscriptionSettingsConfig
import au.com.calvelix.travel.application.presentation.notification.confirmation.NotificationConfirmationActivity
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.SubscriptionSettingsViewModel
import io.reactivex.rxjava3.functions.Action

/**
 * Runs when the subscriptions of a settings screen in [mode] were saved: the entry point is
 * tracked and the confirmation screen opens for request 100. Its OK result closes the settings
 * screen with OK too (NotificationSubscriptionSettingsActivity.onActivityResult).
 */
class SubscriptionSavedAction(
    private val viewModel: SubscriptionSettingsViewModel,
    val mode: NotificationSubscriptionSettingsConfig.Mode,
) : Action {
    override fun run() {
        viewModel.trackEntryPoint()
        val activity = viewModel.notificationRouter.activity
        activity.startActivityForResult(
            Intent(activity, NotificationConfirmationActivity::class.java)
                .putExtra("EXTRA_ORIGIN", viewModel.origin)
                .putExtra("EXTRA_MODE", mode),
            100
        )
    }
}
