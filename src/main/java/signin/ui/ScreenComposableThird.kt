/*
 * Keeps the modifier, sign-in state and action callback together so UsernameInput can be
 * re-rendered later with the same arguments.
 */
package signin.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.signin.listeners.SignInUiState
import au.com.calvelix.travel.application.presentation.home.signin.SignInAction

// Recomposition entry point: re-runs the composable with the caller's change flags.
internal class ScreenComposableThird(
    private val modifier: Modifier,
    private val state: SignInUiState,
    private val onAction: (SignInAction) -> Unit,
    private val changed: Int,
) {
    @Composable
    operator fun invoke() {
        UsernameInput(
            modifier = modifier,
            state = state,
            onAction = onAction,
        )
    }
}
