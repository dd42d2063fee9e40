/*
 * Asks the user to confirm an unsubscribe before anything is removed. The dialog is given an
 * UnsubscribeAction bound to the presenter and the chosen subscription as its positive action.
 */
package app.notification.callbacks

import app.contracts.showResourceDialogWithoutNeutral
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import au.com.calvelix.travel.application.presentation.notification.preference.NotificationPreferencePresenter

class ShowUnsubscribeDialog(
    private val presenter: NotificationPreferencePresenter
) : (NotificationSubscriptionDetails) -> Unit {
    /**
     * The dialog is built with cancelable set to false and no neutral button, so the choice is
     * between the positive and negative resources.
     */
    override fun invoke(subscription: NotificationSubscriptionDetails) {
        //Show alert prompt to confirm with the user
        //If action is confirmed make the delete call
        presenter.promptsComponent.showResourceDialogWithoutNeutral(
            titleResId = R.string.show_unsubscribe_title,
            messageResId = R.string.show_unsubscribe_message,
            positiveResId = R.string.show_unsubscribe_positive_button,
            positiveAction = UnsubscribeAction(presenter, subscription),
            negativeResId = R.string.select_card_error_text,
            cancelable = false
        )
    }
}
