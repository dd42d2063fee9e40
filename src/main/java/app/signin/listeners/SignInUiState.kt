/*
 * Holds the sign-in screen's state as mutable state flows that start with the logo visible, text
 * and errors empty, focus flags false and the sign-in button disabled. Each collector receives the
 * current value on subscribing and every later change.
 */
package app.signin.listeners

import android.view.View
import app.ui.compose.MessageData
import kotlinx.coroutines.flow.MutableStateFlow

class SignInUiState(
    val logoVisibility: MutableStateFlow<Int> = MutableStateFlow(View.VISIBLE),
    val hintMessage: MutableStateFlow<String> = MutableStateFlow(""),
    val username: MutableStateFlow<String> = MutableStateFlow(""),
    val usernameIsInFocus: MutableStateFlow<Boolean> = MutableStateFlow(false),
    val usernameFocusedAtLeastOnce: MutableStateFlow<Boolean> = MutableStateFlow(false),
    val usernameError: MutableStateFlow<MessageData> = MutableStateFlow(MessageData("", null)),
    val password: MutableStateFlow<String> = MutableStateFlow(""),
    val passwordError: MutableStateFlow<MessageData> = MutableStateFlow(MessageData("", null)),
    val signInButtonEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)
)
