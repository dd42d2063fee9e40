/*
 * Runs with an element's layout coordinates, which it ignores, and moves keyboard focus to the
 * sign-in link whenever the shared focused-item state names that link.
 */
package auth.signin

import auth.compose.AuthError
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.LayoutCoordinates

internal class SignInLinkFocusLambda(
    private val focusedItem: MutableState<AuthError?>,
    private val focusManager: FocusManager,
    private val signInFocusRequester: FocusRequester,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        if (focusedItem.value == AuthError.TRANSPORT_CONNECT_WELCOME_SIGNIN_LINK) {
            // Forced clearing takes focus off the current holder first; focusedItem is not reset,
            // so later calls with the same value refocus the link again.
            focusManager.clearFocus(force = true)
            signInFocusRequester.requestFocus()
        }
    }
}
