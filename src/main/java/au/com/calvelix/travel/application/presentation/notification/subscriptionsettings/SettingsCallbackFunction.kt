package au.com.calvelix.travel.application.presentation.notification.subscriptionsettings

import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [SubscriptionSettingsViewModel.onDismiss]. */
class SettingsCallbackFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    () -> Any? {

    /**
     * Unchecked cast: throws ClassCastException if the receiver is not a
     * SubscriptionSettingsViewModel.
     */
    override fun invoke() {
        (receiver as SubscriptionSettingsViewModel).onDismiss()
    }
}
