/*
 * Turns a caught exception into error-dialog state on the view model. It builds an AlertDialogData
 * from string resources and writes it through updateUiState, with loading switched off. The caller
 * supplies the retry and dismiss actions that the dialog buttons run.
 */
package accountclosure

import app.error.NoConnectionException
import app.ui.compose.AlertDialogData

class ErrorDialogStateUpdate(
    private val viewModel: AccountClosureViewModel,
    private val error: Exception,
    private val onRetry: () -> Unit,
    private val onDismiss: () -> Unit
) {
    suspend operator fun invoke() {
        val flow = viewModel.uiStateFlow
        val resources = viewModel.resourcesSurface
        // A NoConnectionException gets a two-button dialog: the confirm button runs onRetry and
        // the dismiss button runs onDismiss.
        val alertDialogData = if (error is NoConnectionException) {
            AlertDialogData(
                title = resources.getString(au.com.calvelix.travel.R.string.no_internet_title),
                message = resources.getString(au.com.calvelix.travel.R.string.no_internet_message),
                showDialog = true,
                confirmButtonText = resources.getString(au.com.calvelix.travel.R.string.try_again_caps_text, *emptyArray<Any>()),
                confirmButtonAction = onRetry,
                dismissButtonText = resources.getString(au.com.calvelix.travel.R.string.cancel_caps_text),
                dismissButtonAction = onDismiss
            )
        } else {
            // Every other exception gets a single-button dialog whose confirm button shows cancel
            // text and runs onDismiss, so no retry is offered.
            AlertDialogData(
                title = resources.getString(au.com.calvelix.travel.R.string.alert_error_title_txt),
                message = resources.getString(au.com.calvelix.travel.R.string.standard_cms_error_message),
                showDialog = true,
                confirmButtonText = resources.getString(au.com.calvelix.travel.R.string.cancel_caps_text, *emptyArray<Any>()),
                confirmButtonAction = onDismiss
            )
        }
        viewModel.updateUiState(
            flow,
            isLoading = false,
            alertDialogData = alertDialogData
        )
    }
}
