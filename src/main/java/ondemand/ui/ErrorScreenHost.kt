/*
 * Assembles the error screen by building the top bar and padded body for currentErrorType and
 * handing both to AppBasicScreen with no loading dialog.
 */
package ondemand.ui

import androidx.compose.runtime.Composable
import app.journey.UiState
import app.ui.events.ErrorType

@Composable
fun errorScreen(
    state: UiState,
    onEvent: () -> Unit,
    onMissingDetails: () -> Unit,
    onRetry:() -> Unit,
    currentErrorType: ErrorType
) {
    val topAppBar = topAppBar(onEvent, currentErrorType)
    // onRetry fills errorContent's first callback and onMissingDetails its second.
    val errorContent = errorContent(currentErrorType, onRetry, onMissingDetails)

    AppBasicScreen(
        showLoadingDialog = false,
        topBar = topAppBar,
        loadingDialogMessage = "",
        testTag = "",
        content = errorContent
    )
}
