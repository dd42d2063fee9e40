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
        // No-connection errors get a dialog wired to onRetry; every other exception gets a generic
        // dialog whose only callback is onDismiss.
        val alertDialogData = if (error is NoConnectionException) {
            AlertDialogData(
                title = resources.getString(com.tfnsw.tapp.mobile.R.string.no_internet_title),
                message = resources.getString(com.tfnsw.tapp.mobile.R.string.no_internet_message),
                hasCancelBtn = true,
                hasOkBtn = false,
                okButtonText = resources.getString(com.tfnsw.tapp.mobile.R.string.try_again_caps_text, *emptyArray<Any>()),
                okBtnCallback = onRetry,
                cancelButtonText = resources.getString(com.tfnsw.tapp.mobile.R.string.cancel_caps_text),
                cancelBtnCallback = onDismiss
            )
        } else {
            // onRetry is never passed here, so a generic failure cannot be retried from this
            // dialog.
            AlertDialogData(
                title = resources.getString(com.tfnsw.tapp.mobile.R.string.alert_error_title_txt),
                message = resources.getString(com.tfnsw.tapp.mobile.R.string.standard_cms_error_message),
                hasCancelBtn = true,
                hasOkBtn = false,
                okButtonText = resources.getString(com.tfnsw.tapp.mobile.R.string.cancel_caps_text, *emptyArray<Any>()),
                okBtnCallback = onDismiss
            )
        }
        // Clearing loadingMessage in the same update as the dialog stops both showing at once.
        viewModel.updateUiState(
            flow,
            loadingMessage = null,
            alertDialogData = alertDialogData
        )
    }
}
