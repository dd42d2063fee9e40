/*
 * Captures the welcome content's modifier, focus state, callbacks and optional alert so the
 * content composable can be called again with identical arguments.
 */
package auth.signin

import app.ui.compose.AlertDialogData
import auth.compose.AuthError
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

internal class WelcomeContentRecomposeLambda(
    private val modifier: Modifier,
    private val focusedItem: MutableState<AuthError?>,
    private val onSignUpClick: () -> Unit,
    private val onSignInClick: () -> Unit,
    private val onNswServiceClick: () -> Unit,
    private val signInFocusRequester: FocusRequester,
    private val nswFocusRequester: FocusRequester,
    private val alertDialogData: AlertDialogData?,
) : (Composer?, Int) -> Unit {
    /**
     * Both parameters are ignored; each call reuses the same captured values.
     */
    override fun invoke(composable: Composer?, recompose: Int) {
        // The modifier is passed by position as the first argument; the rest go by name.
        // alertDialogData may be null.
        LansaRiaSignUpWelcomeScreenContent(
            modifier,
            focusedItem = focusedItem,
            onSignUpClick = onSignUpClick,
            onSignInClick = onSignInClick,
            onNswServiceClick = onNswServiceClick,
            signInFocusRequester = signInFocusRequester,
            nswFocusRequester = nswFocusRequester,
            alertDialogData = alertDialogData
        )
    }
}
