/*
 * Click handler that opens the URL held in the current UiState's onForgotPasswordUrl, then pushes
 * a new state to SignInViewModel2.updateUiState, built from viewModel.currentState.
 */
package au.com.lansaria.auth.ui

import android.content.Context
import androidx.compose.runtime.State
import app.auth.signin.SignInViewModel2
import app.auth.signin.UiState
import browser.openUrl

class CopyCodeAction(
    private val context: Context,
    private val viewModel: SignInViewModel2,
    private val uiState: State<UiState>
) : () -> Unit {
    override fun invoke() {
        // The URL is read from uiState at click time, not at construction, so it follows the
        // latest state.
        openUrl(
            context,
            uiState.value.onForgotPasswordUrl
        )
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
            219
        )
    }
}
