/*
 * Packages a banner's settings as a composable lambda, so the banner can be handed anywhere a
 * composable is expected and is drawn only when invoked.
 */
package app.ui.compose

import actions.BannerTapAction
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Each argument is stored unchanged: colours and title size are Long values passed straight
 * through, and a null iconResId is forwarded as is.
 */
class AlertDialogLambda(
    private val modifier: Modifier,
    private val showDialog: Boolean,
    private val titleColour: Long,
    private val iconResId: Int?,
    private val title: String,
    private val titleSize: Long,
    private val message: String,
    private val messageColour: Long,
    private val confirmText: String,
    private val confirmColour: Long,
    private val dismissColour: Long,
    private val dismissText: String,
    private val dismissAction: BannerTapAction
): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Each call forwards all thirteen stored values by name, so every recomposition redraws
        // from the same captured values.
        homeBannerView(
            modifier = modifier,
            showDialog = showDialog,
            titleColour = titleColour,
            iconResId = iconResId,
            title = title,
            titleSize = titleSize,
            message = message,
            messageColour = messageColour,
            confirmText = confirmText,
            confirmColour = confirmColour,
            dismissColour = dismissColour,
            dismissText = dismissText,
            dismissAction = dismissAction
        )
    }
}
