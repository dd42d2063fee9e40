/*
 * Handles a failed email verification code submission. It resets the presenter's submitted flag,
 * logs the failure and hides progress, then chooses a response by exception type. Connection
 * errors and unclassified errors open a non-cancelable dialog whose positive button runs the
 * supplied action. Transaction and maintenance errors show an inline message and show the keyboard
 * again.
 */
package app.ui.runnables

import app.contracts.showResourceDialogWithoutNeutral
import app.error.AppException
import app.error.MaintenanceException
import app.error.NoConnectionException
import app.error.TransactionException
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.cpc.registration.codeverification.CodeVerificationPresenter

public class ShowErrorRunnable(
    private val codeVerificationPresenter: CodeVerificationPresenter,
    private val appException: AppException,
    private val action: () -> Unit,
) : Runnable {
    override fun run() {
        // The flag is cleared before any branch runs, so every error type leaves it false.
        codeVerificationPresenter.codeSubmitted = false
        codeVerificationPresenter.analyticsComponent.logEmailVerificationFailure()
        codeVerificationPresenter.viewSurface.hideProgress()

        // Branches are checked in order by type, and any AppException that is not one of the three
        // named subclasses falls through to the generic dialog.
        when (appException) {
            is NoConnectionException -> {
                codeVerificationPresenter.promptsComponent
                    .showResourceDialogWithoutNeutral(
                        titleResId = R.string.no_internet_connection,
                        messageResId = R.string.please_check_internet_connection,
                        positiveResId = R.string.OK,
                        positiveAction = action,
                        negativeResId = R.string.cancel_caps,
                        cancelable = false,
                    )
            }
            is TransactionException -> {
                // Transaction and maintenance errors differ only in their message resource; both
                // show the message inline rather than in a dialog.
                val errorMessage = codeVerificationPresenter.resources.getString(R.string.general_error_message)
                codeVerificationPresenter.viewSurface.showError(errorMessage)
                codeVerificationPresenter.keyboardSurface.show()
            }
            is MaintenanceException -> {
                val errorMessage = codeVerificationPresenter.resources.getString(R.string.server_down_error_message)
                codeVerificationPresenter.viewSurface.showError(errorMessage)
                codeVerificationPresenter.keyboardSurface.show()
            }
            else -> {
                codeVerificationPresenter.promptsComponent
                    .showResourceDialogWithoutNeutral(
                        titleResId = R.string.general_error_title,
                        messageResId = R.string.error_generic_message,
                        positiveResId = R.string.OK,
                        positiveAction = action,
                        negativeResId = R.string.cancel_caps,
                        cancelable = false,
                    )
            }
        }
    }
}
