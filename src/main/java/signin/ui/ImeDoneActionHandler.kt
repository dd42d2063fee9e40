/*
 * Keyboard-action callback that always clears focus and submits only when the sign-in button is
 * enabled.
 */
package signin.ui

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager
import app.signin.listeners.SignInUiState
import au.com.calvelix.travel.application.presentation.home.signin.SignInAction

internal class ImeDoneActionHandler(
    private val focusManager: FocusManager,
    private val state: SignInUiState,
    private val onDone: (SignInAction) -> Unit,
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.clearFocus()
        // The enabled flag is read at press time, so on an incomplete form Done just clears focus.
        if (state.signInButtonEnabled.value) {
            onDone(SignInAction.SubmitClicked)
        }
    }
}
