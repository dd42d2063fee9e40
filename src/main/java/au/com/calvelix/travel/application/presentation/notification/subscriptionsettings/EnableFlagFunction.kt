package au.com.calvelix.travel.application.presentation.notification.subscriptionsettings


/** Bound reference that sets the view model's flag state to `true`. */
class EnableFlagFunction(arity: Int, val receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    () -> Unit {

    /**
     * Only ever sets true; the cast throws if the receiver is another type.
     */
    override fun invoke() {
        (receiver as SubscriptionSettingsViewModel).state.showEndTimeDialog.value = true
    }
}
