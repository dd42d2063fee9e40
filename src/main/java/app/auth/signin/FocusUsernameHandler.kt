package app.auth.signin

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import auth.compose.AuthError

// Username field focus-gained handler
internal class FocusUsernameHandler(private val focusedField: MutableState<AuthError>) : (FocusState) -> Unit {
    override operator fun invoke(state: FocusState) {
        // Only gaining focus records the field. Losing focus keeps the previous value.
        if (state.isFocused) {
            focusedField.value = AuthError.TRANSPORT_CONNECT_SIGN_IN_USERNAME
        }
    }
}
