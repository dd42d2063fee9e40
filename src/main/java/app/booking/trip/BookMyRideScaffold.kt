package app.booking.trip

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import app.ui.compose.AlertDialogComponent
import app.ui.compose.AlertDialogData
import app.ui.compose.BackButton
import app.ui.compose.CloseButton

/**
 * The book-my-ride screen frame: the content fills a scaffold (test tags exposed as resource ids)
 * with a back button over its top-left corner that runs [backAction].
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BookMyRideScaffold(backAction: () -> Unit, content: @Composable () -> Unit) {
    Scaffold(
        modifier = Modifier.semantics { testTagsAsResourceId = true },
        content = { _ ->
            content()
            BackButton(
                onClick = backAction,
                modifier = Modifier.offset(x = 16.dp, y = 32.dp)
            )
        },
    )
}

/**
 * The close button over the top-right corner of the booking screen ([closeAction] leaves the
 * flow) and the booking error dialog described by [errorAlertDialogData].
 */
@Composable
fun ErrorScreenContent(errorAlertDialogData: AlertDialogData, modifier: Modifier, closeAction: () -> Unit) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopEnd) {
        CloseButton(
            onClick = closeAction,
            modifier = Modifier.offset(x = (-16).dp, y = 32.dp)
        )
    }
    AlertDialogComponent(alertDialogData = errorAlertDialogData)
}
