/*
 * Wraps the sign-in content composable as a callable that takes padding values, so a layout slot
 * can supply its padding when it composes. The constructor captures the UI state, the mutable
 * error and credential states and four action callbacks, and each call forwards them unchanged.
 */
package app.auth.signin

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import auth.compose.AuthError
import au.com.lansaria.auth.ui.DismissErrorAction
import au.com.lansaria.auth.ui.DispatchEventAction
import au.com.lansaria.auth.ui.LoginAction
import au.com.lansaria.auth.ui.NavigateToMoreInfoAction

internal class SignInPaddingLambda(
    private val uiState: UiState,
    private val model: MutableState<AuthError?>,
    private val email: MutableState<String>,
    private val password: MutableState<String>,
    private val onSignIn: DispatchEventAction,
    private val onCredentialsChanged: LoginAction,
    private val onRegister: NavigateToMoreInfoAction,
    private val onHelp: DismissErrorAction
) {
  @Composable
  operator fun invoke(values: PaddingValues) {
    // The padding reaches the content only through this modifier. Every other argument is passed
    // exactly as it was captured at construction.
    lansaRiaSignInContent(
        modifier = Modifier.padding(values),
        uiState = uiState,
        model = model,
        email = email,
        password = password,
        onSignIn = onSignIn,
        onCredentialsChanged = onCredentialsChanged,
        onRegister = onRegister,
        onHelp = onHelp,
    )
  }
}
