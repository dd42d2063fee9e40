package signin.ui

import androidx.compose.runtime.Composable
import app.signin.listeners.SignInUiState
import au.com.calvelix.travel.application.presentation.home.signin.SignInAction

// Recomposition entry point: re-runs the composable with the caller's change flags.
internal class StateComposable(
    private val state: SignInUiState,
    private val onAction: (SignInAction) -> Unit,
    private val changed: Int,
) {
    /**
     * The resetState argument is ignored. Bit 0 forces SignInScreenContent to run again with the
     * caller's remaining flags.
     */
    @Composable
    operator fun invoke() {
        SignInScreenContent(
            uiState = state,
            processEvent = onAction,
        )
    }
}
