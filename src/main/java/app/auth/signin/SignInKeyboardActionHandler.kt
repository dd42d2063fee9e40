/*
 * Keyboard-action callback for the sign-in form: when the IME action fires, it clears focus and
 * then submits the current email and password values.
 */
package app.auth.signin

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import au.com.lansaria.auth.ui.LoginAction

class SignInKeyboardActionHandler(
    val focusManager: FocusManager,
    val submitAction: LoginAction,
    val emailState: MutableState<String>,
    val passwordState: MutableState<String>
) : Function1<KeyboardActionScope, Unit> {
  override fun invoke(scope: KeyboardActionScope) {
    focusManager.clearFocus()
    // Both states are read at key-press time, so the latest typed text is sent.
    submitAction(emailState.value, passwordState.value)
  }
}
