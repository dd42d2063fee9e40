/*
 * Renders a Material alert dialog from a single AlertDialogData value, with two layouts for its
 * two buttons. AlertDialogComponent picks the stacked layout when showColumnCta is set and the
 * side-by-side layout otherwise. Both layouts resolve the button colours through colorResource,
 * leave out the title or message slot when that string is empty, and emit nothing while showDialog
 * is false. Both use the same test tags, so a UI test finds the same nodes whichever layout is
 * chosen.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.ui.theme.bodyTextStyle

/**
 * Shows the alert dialog with its CTAs laid out in a Column when
 * [AlertDialogData.showColumnCta] is set, else in a Row.
 *
 * What is an <em>Alert Dialog</em>?
 *
 * An alert dialog is a modal dialog that interrupts the user’s current workflow to convey important suggestions
 * or information. For example, you may use an alert dialog to display error messages, warnings, and loading progress.
 */
@Composable
fun AlertDialogComponent(alertDialogData: AlertDialogData) {
    if (alertDialogData.showColumnCta) {
        AlertDialogComponentCTAAsColumn(alertDialogData)
    } else {
        AlertDialogComponentCTAAsRow(alertDialogData)
    }
}

@Composable
fun AlertDialogComponentCTAAsColumn(alertDialogData: AlertDialogData) {
    val title = alertDialogData.title
    // colorResource reads a resource during composition, so it sits above the showDialog check and
    // runs on every recomposition, even while the dialog is hidden.
    val confirmButtonTextColour = colorResource(alertDialogData.confirmButtonTextColour)
    val dismissButtonTextColour = colorResource(alertDialogData.dismissButtonTextColour)

    // rememberUpdatedState gives back a State that is refreshed with the newest lambda on each
    // recomposition, so each click calls the callback from the latest AlertDialogData.
    val confirmButtonActionState = rememberUpdatedState(alertDialogData.confirmButtonAction)
    val dismissButtonActionState = rememberUpdatedState(alertDialogData.dismissButtonAction)
    val onDismissRequestState = rememberUpdatedState(alertDialogData.onDismissRequest)

    // Nothing here sets showDialog to false, so the dialog stays on screen until the caller
    // supplies data with showDialog false, for example from one of the callbacks.
    if (alertDialogData.showDialog) {
        // Unlike the row layout, this uses the AlertDialog overload with a single buttons slot, so
        // the Column below controls where the buttons go. They stack right-aligned with 8dp of end
        // padding.
        AlertDialog(
            modifier = Modifier.testTag("alert_dialog"),
            onDismissRequest = onDismissRequestState.value,
            buttons = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 8.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.End,
                ) {
                    // The confirm button is declared first, so it sits above the dismiss button in
                    // the column.
                    TextButton(
                        onClick = confirmButtonActionState.value,
                        modifier = Modifier.testTag("dialog_confirm_button")) {
                        Text(
                            text = alertDialogData.confirmButtonText,
                            color = confirmButtonTextColour
                        )
                    }

                    TextButton(
                        onClick = dismissButtonActionState.value,
                        modifier = Modifier.testTag("dialog_cancel_button")) {
                        Text(
                            text = alertDialogData.dismissButtonText,
                            color = dismissButtonTextColour
                        )
                    }
                }
            },
            title = if (title.isNotEmpty()) {
                // When the title is empty, null is passed instead of an empty Text, so AlertDialog
                // reserves no title space. A title of "" leaves only the message and the buttons.
                @Composable {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.h6,
                        modifier = Modifier.testTag("dialog_title")
                    )
                }
            } else {
                null
            },
            text = if (alertDialogData.message.isNotEmpty()) {
                // The message follows the same rule as the title, but uses the app's bodyTextStyle
                // instead of the theme's h6.
                @Composable {
                    Text(
                        text = alertDialogData.message,
                        style = bodyTextStyle,
                        modifier = Modifier.testTag("dialog_body")
                    )
                }
            } else {
                null
            },
            backgroundColor = Color.White,
            contentColor = Color.Black
        )
    }
}

@Composable
fun AlertDialogComponentCTAAsRow(alertDialogData: AlertDialogData) {
    val title = alertDialogData.title
    val confirmButtonTextColour = colorResource(alertDialogData.confirmButtonTextColour)
    val dismissButtonTextColour = colorResource(alertDialogData.dismissButtonTextColour)
    // As in the column layout, hiding the dialog depends on the caller passing showDialog false.
    if (alertDialogData.showDialog) {
        // The callbacks are passed directly from alertDialogData, without rememberUpdatedState, so
        // each recomposition hands AlertDialog the current lambdas.
        AlertDialog(
            modifier = Modifier.testTag("alert_dialog"),
            onDismissRequest = alertDialogData.onDismissRequest,
            confirmButton = {
                TextButton(
                    onClick = alertDialogData.confirmButtonAction,
                    modifier = Modifier.testTag("dialog_confirm_button"),
                ) {
                    Text(
                        text = alertDialogData.confirmButtonText,
                        color = confirmButtonTextColour
                    )
                }
            },
            dismissButton = {
                TextButton(
                    onClick = alertDialogData.dismissButtonAction,
                    modifier = Modifier.testTag("dialog_cancel_button")
                ) {
                    Text(
                        text = alertDialogData.dismissButtonText,
                        color = dismissButtonTextColour
                    )
                }
            },
            title = if (title.isNotEmpty()) {
                @Composable {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.h6,
                        modifier = Modifier.testTag("dialog_title")
                    )
                }
            } else {
                null
            },
            text = if (alertDialogData.message.isNotEmpty()) {
                @Composable {
                    Text(
                        text = alertDialogData.message,
                        style = bodyTextStyle,
                        modifier = Modifier.testTag("dialog_body")
                    )
                }
            } else {
                null
            },
            backgroundColor = Color.White,
            contentColor = Color.Black
        )

    }
}
