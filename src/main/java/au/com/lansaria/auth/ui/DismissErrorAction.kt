/*
 * Handler that rebuilds the sign-in state from viewModel.currentState through
 * SignInViewModel2.updateUiState and then clears the shared error state.
 */
package au.com.lansaria.auth.ui

import androidx.compose.runtime.MutableState
import app.auth.signin.SignInViewModel2
import auth.compose.AuthError

class DismissErrorAction(
    private val viewModel: SignInViewModel2,
    private val errorState: MutableState<AuthError?>
) : () -> Unit {
    override fun invoke() {
        // last argument is the mask of parameters left at their defaults
        SignInViewModel2.updateUiState(
            viewModel,
            viewModel.currentState,
            false,
            null,
            null,
            false,
            false,
            null,
            null,
            null,
            244
        )
        // Runs after the view-model update, so any code observing errorState sees null only once
        // that update has been issued.
        errorState.value = null
    }
}
