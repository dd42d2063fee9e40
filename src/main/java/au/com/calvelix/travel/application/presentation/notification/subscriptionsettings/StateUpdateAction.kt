/*
 * Holds the arguments of one save and passes them to viewModel.saveSubscriptions when invoked.
 */
package au.com.calvelix.travel.application.presentation.notification.subscriptionsettings

import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import au.com.calvelix.travel.application.presentation.notification.NotificationSubscriptionSettingsConfig
import app.error.ProfileException

class StateUpdateAction(
	val viewModel: SubscriptionSettingsViewModel,
	val subscriptions: List<NotificationSubscriptionDetails>,
	val previousSubscriptions: List<NotificationSubscriptionDetails>,
	val settingsState: NotificationSubscriptionSettingsConfig.Mode,
	val error: Throwable) : () -> Unit {

	override fun invoke() {
		// The last argument is false only when error is a ProfileException and true for any other
		// throwable.
		viewModel.saveSubscriptions(
			subscriptions, previousSubscriptions, settingsState,
			error !is ProfileException
		)
	}
}
