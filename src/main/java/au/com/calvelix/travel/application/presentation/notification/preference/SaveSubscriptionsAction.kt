/*
 * Retry callback for the save dialogs: invoking it repeats updateSubscriptions with the stored
 * keys.
 */
package au.com.calvelix.travel.application.presentation.notification.preference

class SaveSubscriptionsAction(private val presenter: NotificationPreferencePresenter, private val subscriptionKeys: List<String>) : () -> Unit {

    override fun invoke() {
        presenter.updateSubscriptions(subscriptionKeys)
    }
}
