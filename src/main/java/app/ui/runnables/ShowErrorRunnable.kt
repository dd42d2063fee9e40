package app.ui.runnables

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
        // Loading state, tracking and progress are reset before any error is shown, whatever the
        // exception type.
        codeVerificationPresenter.isLoading = false
        codeVerificationPresenter.analytics.clearTracking()
        codeVerificationPresenter.view.hideProgress()

        when (appException) {
            is NoConnectionException -> {
                // The dialog cannot be dismissed by tapping outside it. Its positive button runs
                // action.
                codeVerificationPresenter.dialogPresenter
                    .showAlertDialog(
                        titleResId = R.string.no_internet_connection,
                        messageResId = R.string.please_check_internet_connection,
                        buttonText = R.string.OK,
                        buttonOnClicked = action,
                        buttonNegativeText = R.string.cancel_caps,
                        isCancelable = false,
                    )
            }
            is TransactionException -> {
                // Transaction errors show an inline message and then loadingView, with no dialog,
                // so action is never run here.
                val errorMessage = codeVerificationPresenter.resources.getString(R.string.general_error_message)
                codeVerificationPresenter.view.showError(errorMessage)
                codeVerificationPresenter.loadingView.show()
            }
            is MaintenanceException -> {
                // Maintenance errors follow the transaction path, differing only in the message.
                val errorMessage = codeVerificationPresenter.resources.getString(R.string.server_down_error_message)
                codeVerificationPresenter.view.showError(errorMessage)
                codeVerificationPresenter.loadingView.show()
            }
            else -> {
                // Any other AppException falls back to the generic dialog wired the same way as
                // the connection dialog.
                codeVerificationPresenter.dialogPresenter
                    .showAlertDialog(
                        titleResId = R.string.general_error_title,
                        messageResId = R.string.error_generic_message,
                        buttonText = R.string.OK,
                        buttonOnClicked = action,
                        buttonNegativeText = R.string.cancel_caps,
                        isCancelable = false,
                    )
            }
        }
    }
}
