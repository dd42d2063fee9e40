/*
 * Wraps the credential input block as a composable lambda that holds all of its inputs. It
 * forwards them unchanged to PasswordField, which passes them on by position to passwordField.
 */
package app.auth.signin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import au.com.lansaria.auth.ui.DismissErrorAction
import au.com.lansaria.auth.ui.LoginAction

// Credential input field block
internal class SignInFieldsContent(
    private val modifier: Modifier,
    private val usernameState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val label: String,
    private val viewModel: UiState,
    private val focusManager: FocusManager,
    private val onCredentialsSubmit: LoginAction,
    private val onContinue: DismissErrorAction
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // This call uses named arguments, so its order does not matter. PasswordField calls
        // passwordField by position, so reordering parameters there could silently swap same-typed
        // values, such as usernameState and passwordState.
        PasswordField(
            modifier = modifier,
            usernameState = usernameState,
            passwordState = passwordState,
            label = label,
            viewModel = viewModel,
            focusManager = focusManager,
            onCredentialsSubmit = onCredentialsSubmit,
            onContinue = onContinue
        )
    }
}

/** The password field under the names [SignInFieldsContent] passes; [label] is shown as the field's label. */
@Composable
internal fun PasswordField(
    modifier: Modifier,
    usernameState: MutableState<String>,
    passwordState: MutableState<String>,
    label: String,
    viewModel: UiState,
    focusManager: FocusManager,
    onCredentialsSubmit: LoginAction,
    onContinue: DismissErrorAction
) = passwordField(modifier, usernameState, passwordState, label, viewModel, focusManager, onCredentialsSubmit, onContinue)
