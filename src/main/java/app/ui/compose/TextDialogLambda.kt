/*
 * Packages a text-only alert's title, message, button labels and action handler as a composable
 * lambda that draws the alert when invoked.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import home.ShowBannerAction

class TextDialogLambda(
    private val modifier: Modifier,
    private val title: String,
    private val message: String,
    private val confirmText: String,
    private val dismissText: String,
    private val onAction: ShowBannerAction
): @Composable () -> Unit{
    @Composable
    override fun invoke() {
        // Passes confirmText and dismissText to highAlertMessage as its button-text parameters.
        highAlertMessage(
            modifier = modifier,
            title = title,
            message = message,
            confirmButtonText = confirmText,
            dismissButtonText = dismissText,
            onAction = onAction
        )
    }

}
