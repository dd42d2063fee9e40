/*
 * Consumer for the error path of the trip-selection save. It first clears the loading state and
 * restores the smart notifications toolbar title, then branches on the error type. A
 * NoConnectionException shows a connection error dialog; any other error is logged through
 * dispatchByStage and shows a generic error dialog. Each dialog has a retry button that calls
 * loadTrips with the two lists captured when the handler was built.
 */
package app.galrinia.selecttrip

import app.contracts.showResourceDialogWithoutNeutral
import app.error.NoConnectionException
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification
import au.com.calvelix.travel.application.presentation.galrinia.selecttrip.SelectTripPresenter
import io.reactivex.rxjava3.functions.Consumer

/**
 * Handles a failed save of the trip selection: clears the loading state and offers to retry with
 * the same two lists. Only errors other than a missing connection are recorded as a failure.
 */
class SubmitErrorHandler(
    private val presenter: SelectTripPresenter,
    private val selectedTrips: ArrayList<SmartNotification>,
    private val unselectedTrips: ArrayList<SmartNotification>
) : Consumer<Throwable> {
    override fun accept(error: Throwable) = with(presenter) {
        // Loading is cleared before either branch, so neither dialog appears over a progress
        // indicator.
        loadingStateComponent.hideLoading()
        toolbarComponent.setTitle(R.string.toolbar_smart_notifications)
        if (error is NoConnectionException) {
            // With cancelable false, only the retry and cancel buttons are offered to close the
            // dialog.
            promptsComponent.showResourceDialogWithoutNeutral(
                titleResId = R.string.connection_error_title,
                messageResId = R.string.connection_error_message,
                positiveResId = R.string.retry,
                positiveAction = { loadTrips(selectedTrips, unselectedTrips) },
                negativeResId = R.string.prompts_cancel,
                cancelable = false
            )
        } else {
            // dispatchByStage gets both loggers, the setup one and the add-new one, and picks
            // between them.
            dispatchByStage(
                analyticsComponent::logSetupTripSubmissionFailed,
                analyticsComponent::logSetupTripSubmissionFailedAddNew
            )
            promptsComponent.showResourceDialogWithoutNeutral(
                titleResId = R.string.generic_error_title,
                messageResId = R.string.smart_notifications_unhandled_error,
                positiveResId = R.string.retry,
                positiveAction = { loadTrips(selectedTrips, unselectedTrips) },
                negativeResId = R.string.prompts_cancel,
                cancelable = false
            )
        }
    }
}
