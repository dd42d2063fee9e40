package app.auth.signin

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import auth.compose.AuthError

// Shared handler: password field focus tracking (kind 0) or content description semantics
internal class FocusOrDescribeHandler(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Unit {
    override operator fun invoke(event: Any?) {
        // kind fixes the expected types: 0 needs a MutableState<AuthError> target and a FocusState
        // event (1 the same, for the More info button), any other kind a String target and a semantics receiver; a mismatch throws
        // ClassCastException.
        when (kind) {
            // Password field focus-gained handler
            0 -> {
                val state = event as FocusState
                if (state.isFocused) {
                    @Suppress("UNCHECKED_CAST")
                    (target as MutableState<AuthError>).value = AuthError.TRANSPORT_CONNECT_SIGN_IN_PASSWORD
                }
            }
            // More info button focus-gained handler
            1 -> if ((event as FocusState).isFocused) {
                @Suppress("UNCHECKED_CAST")
                (target as MutableState<AuthError>).value = AuthError.TRANSPORT_CONNECT_SIGN_IN_MORE_INFORMATION
            }
            // Content description semantics
            else -> {
                val receiver = event as SemanticsPropertyReceiver
                receiver.contentDescription = target as String
            }
        }
    }
}
