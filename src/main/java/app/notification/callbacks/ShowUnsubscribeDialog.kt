package app.notification.callbacks

import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import au.com.calvelix.travel.application.presentation.notification.preference.NotificationPreferencePresenter

class ShowUnsubscribeDialog(
    private val presenter: NotificationPreferencePresenter
) : (NotificationSubscriptionDetails) -> Unit {
    /**
     * The dialog is not cancelable, so the user must pick a button. Only the positive one runs
     * UnsubscribeAction for this subscription.
     */
    override fun invoke(subscription: NotificationSubscriptionDetails) {
        //Show alert prompt to confirm with the user
        //If action is confirmed make the delete call
        presenter.prompts.showAlert(
            titleId = 2131954275,
            messageId = 2131954230,
            positiveButtonId = 2131952560,
            onPositiveButtonTapped = UnsubscribeAction(presenter, subscription),
            neutralButtonId = 2131951916,
            isCancelable = false
        )
    }
}
