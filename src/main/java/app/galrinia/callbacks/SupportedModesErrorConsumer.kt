/*
 * Handles a failure from loading supported modes by showing a two-button dialog through the
 * presenter's prompts component. A NoConnectionException gets the network-unavailable title and
 * message, and any other throwable gets the generic error text. In both cases the retry button
 * calls loadSupportedModes again, and cancelable is false.
 */
package app.galrinia.callbacks

import app.error.NoConnectionException
import app.contracts.showResourceDialogWithoutNeutral
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.galrinia.tripsearch.GalriNiaSupportedModesPresenter
import app.functions.Consumer2

/**
 * It is generic in T to fit Consumer2<T>, but accept works only when T values are Throwables.
 */
class SupportedModesErrorConsumer<T>(
    private val presenter: GalriNiaSupportedModesPresenter
) : Consumer2<T> {
    // signature: T -> Unit
    override fun accept(t: T) {
        // Precondition: a null or non-Throwable value throws here, and no dialog is shown.
        val throwable = t as Throwable
        if (throwable is NoConnectionException) {
            // The two branches differ only in title and message. The buttons, the retry action and
            // cancelable are the same.
            presenter.promptsComponent.showResourceDialogWithoutNeutral(
                titleResId = R.string.network_unavailable_dialog_title,
                messageResId = R.string.network_dialog_message,
                positiveResId = R.string.retry_button,
                positiveAction = { presenter.loadSupportedModes() },
                negativeResId = R.string.cancel_button,
                cancelable = false
            )
        } else {
            // Every throwable that is not a NoConnectionException lands here.
            presenter.promptsComponent.showResourceDialogWithoutNeutral(
                titleResId = R.string.generic_error_dialog_title,
                messageResId = R.string.generic_error_dialog_message,
                positiveResId = R.string.retry_button,
                positiveAction = { presenter.loadSupportedModes() },
                negativeResId = R.string.cancel_button,
                cancelable = false
            )
        }
    }
}
