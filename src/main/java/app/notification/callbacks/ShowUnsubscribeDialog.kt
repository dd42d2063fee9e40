package app.notification.callbacks

import app.contracts.showResourceDialogWithoutNeutral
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
        presenter.promptsComponent.showResourceDialogWithoutNeutral(
            titleResId = 2131954275,
            messageResId = 2131954230,
            positiveResId = 2131952560,
            positiveAction = UnsubscribeAction(presenter, subscription),
            negativeResId = 2131951916,
            cancelable = false
        )
    }
}
