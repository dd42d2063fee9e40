/*
 * Opens the state's link URL when the state carries OnLinkClicked, then calls onLinkOpened.
 */
package au.com.calvelix.travel.application.presentation.common.informationscreen

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.functional.openUrl
import informationscreen.InformationUiState

@Composable
fun OpenLinkEffect(
    state: InformationUiState,
    context: Context = LocalContext.current,
    onLinkOpened: () -> Unit,
) {
    // The effect restarts whenever state changes, so each new state holding OnLinkClicked opens
    // the link once. A null linkInfo passes a null URL to openUrl.
    LaunchedEffect(state) {
        val effect = state.userEvent
        if (effect == InformationEvent.OnLinkClicked.INSTANCE) {
            context.openUrl(state.item.linkInfo?.url)
            onLinkOpened()
        }
    }
}
