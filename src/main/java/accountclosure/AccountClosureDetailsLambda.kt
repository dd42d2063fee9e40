/*
 * Holds the modifier, text state, view state and both callbacks so the details screen content can
 * be drawn later through one composable invoke call that forwards them unchanged.
 */
package accountclosure

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

internal class AccountClosureDetailsLambda(
    val modifier: Modifier,
    val state: MutableState<String>,
    val viewState: AccountClosureViewState,
    val onReasonChanged: (String) -> Unit,
    val onConfirm: () -> Unit
) {
    @Composable
    fun invoke() {
        AccountClosureDetailsScreenContent(
            modifier = modifier,
            accountClosureUserDescription = state,
            uiState = viewState,
            onReasonUpdated = onReasonChanged,
            onCTAClicked = onConfirm
        )
    }
}
