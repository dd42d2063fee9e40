/*
 * Invoking casts the receiver to SubscriptionSettingsViewModel, so a null receiver or one of
 * another type throws instead of being ignored.
 */
package au.com.calvelix.travel.application.presentation.notification.subscriptionsettings


/** Bound reference to [SubscriptionSettingsViewModel.onDismiss]. */
class SettingsCallbackFunction(arity: Int, val receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    () -> Unit {

    override fun invoke() {
        (receiver as SubscriptionSettingsViewModel).onDismiss()
    }
}
