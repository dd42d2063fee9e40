package au.com.calvelix.travel.application.presentation.notification.subscriptionsettings

import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference that sets the view model's flag state to `true`. */
class EnableFlagFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    () -> Any? {

    /**
     * Only ever sets true; the cast throws if the receiver is another type.
     */
    override fun invoke() {
        (receiver as SubscriptionSettingsViewModel).state.showEndTimeDialog.value = true
    }
}
