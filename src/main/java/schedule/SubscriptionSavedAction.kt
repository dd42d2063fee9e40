package schedule

import android.app.Activity
import au.com.calvelix.travel.application.presentation.notification.NotificationSubscriptionSettingsConfig
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.SubscriptionSettingsViewModel
import io.reactivex.rxjava3.functions.Action

/**
 * Runs when the subscriptions of a settings screen in [mode] were saved: the entry point is
 * tracked and the screen closes with an OK result.
 */
class SubscriptionSavedAction(
    private val viewModel: SubscriptionSettingsViewModel,
    val mode: NotificationSubscriptionSettingsConfig.Mode,
) : Action {
    override fun run() {
        viewModel.trackEntryPoint()
        viewModel.viewSurface.navigateToResult(Activity.RESULT_OK)
    }
}
