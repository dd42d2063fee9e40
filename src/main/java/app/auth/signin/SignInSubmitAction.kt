package app.auth.signin

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import au.com.lansaria.auth.ui.LoginAction

// Sign-in submit action: hides the keyboard, then submits the entered username and password
internal class SignInSubmitAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val onCredentialsSubmit: LoginAction,
    private val usernameState: MutableState<String>,
    private val passwordState: MutableState<String>
) : () -> Unit {
    override operator fun invoke() {
        // A null controller skips hiding but still submits. Both values are read when the action
        // runs, not when it is built.
        keyboardController?.hide()
        onCredentialsSubmit(usernameState.value, passwordState.value)
    }
}
