/*
 * Runs with an element's layout coordinates, which it ignores, and moves keyboard focus to the Nsw
 * button whenever the shared focused-item state names that button.
 */
package auth.signin

import auth.compose.AuthError
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.LayoutCoordinates

internal class NswButtonFocusLambda(
    private val focusedItem: MutableState<AuthError?>,
    private val focusManager: FocusManager,
    private val nswFocusRequester: FocusRequester,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        if (focusedItem.value == AuthError.TRANSPORT_CONNECT_WELCOME_SERVICE_NSW_BTN) {
            // Forced clearing takes focus off the current holder first; focusedItem is not reset,
            // so later calls with the same value refocus the button again.
            focusManager.clearFocus(force = true)
            nswFocusRequester.requestFocus()
        }
    }
}
