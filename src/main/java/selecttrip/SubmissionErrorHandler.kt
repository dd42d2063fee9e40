/*
 * An RxJava Consumer for a failed trip-selection update that hides loading, restores the
 * notifications title and shows a non-cancelable retry dialog. The dialog's Try again action calls
 * updateTripSelection with the same selected and remaining lists given at construction.
 */
package selecttrip

import app.contracts.showResourceDialogWithoutNeutral

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import au.com.calvelix.travel.application.presentation.notification.selecttrip.SelectTripPresenter
import app.error.NoConnectionException

/**
 * Handles an error while submitting the trip selection by offering a retry dialog.
 */
class SubmissionErrorHandler<T : Any>(
        private val presenter: SelectTripPresenter,
        private val selectedDetails: ArrayList<NotificationSubscriptionDetails>,
        private val remainingDetails: ArrayList<NotificationSubscriptionDetails>
) : io.reactivex.rxjava3.functions.Consumer<T> {
    /**
     * T is bounded only by Any, so the kind of error is decided by the runtime type check below,
     * not by the signature.
     */
    override fun accept(error: T) = with(presenter) {
        loadingStateComponent.hideLoading()
        toolbarComponent.setTitle(R.string.notifications_title)

        // A NoConnectionException gets connection wording and logs no analytics; any other error
        // value logs one of two failure events and gets subscription wording.
        if (error is NoConnectionException) {
            // With cancelable false, the dialog can only be left through its buttons, and the
            // cancel button is given no action here.
            promptsComponent.showResourceDialogWithoutNeutral(
                    titleResId = R.string.notifications_connection_error_title,
                    messageResId = R.string.notifications_connection_error_message,
                    positiveResId = R.string.notifications_try_again_cta,
                    positiveAction = {
                        updateTripSelection(selectedDetails, remainingDetails)
                    },
                    negativeResId = R.string.notifications_cancel_cta,
                    cancelable = false
            )
        } else {
            invokeForState(analyticsComponent::logSetupTripSubmissionFailed, analyticsComponent::logSetupTripSubmissionFailedAddNew)
            promptsComponent.showResourceDialogWithoutNeutral(
                    titleResId = R.string.notifications_subscription_error_title,
                    messageResId = R.string.notifications_subscription_error_message,
                    positiveResId = R.string.notifications_try_again_cta,
                    positiveAction = {
                        updateTripSelection(selectedDetails, remainingDetails)
                    },
                    negativeResId = R.string.notifications_cancel_cta,
                    cancelable = false
            )
        }
    }
}
