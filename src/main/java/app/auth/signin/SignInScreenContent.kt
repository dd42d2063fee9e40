/*
 * Bundles the sign-in screen's state and callbacks into a composable lambda. When invoked, it
 * renders LansaRiaSignInContent with them unchanged. The focused-field, username and password
 * MutableStates are shared, so edits made inside the screen are visible to whoever built this
 * object, which keeps no state of its own.
 */
package app.auth.signin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import au.com.lansaria.auth.ui.DismissErrorAction
import au.com.lansaria.auth.ui.DispatchEventAction
import au.com.lansaria.auth.ui.LoginAction
import au.com.lansaria.auth.ui.NavigateToMoreInfoAction
import auth.compose.AuthError

// Composable invocation of signIn screen
internal class SignInScreenContent(
    private val modifier: Modifier,
    private val viewModel: UiState,
    private val focusedField: MutableState<AuthError>,
    private val usernameState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val linkContent: DispatchEventAction,
    private val onCredentialsSubmit: LoginAction,
    private val onMoreInfo: NavigateToMoreInfoAction,
    private val onContinue: DismissErrorAction
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Named arguments keep the same-typed MutableStates from being swapped if the parameter
        // order changes.
        LansaRiaSignInContent(
            modifier = modifier,
            viewModel = viewModel,
            focusedField = focusedField,
            usernameState = usernameState,
            passwordState = passwordState,
            linkContent = linkContent,
            onCredentialsSubmit = onCredentialsSubmit,
            onMoreInfo = onMoreInfo,
            onContinue = onContinue
        )
    }
}
