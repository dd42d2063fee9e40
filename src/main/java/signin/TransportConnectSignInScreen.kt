/*
 * Forwards the caller's credential state and actions straight to signInScreen. The only state it
 * creates itself is the last-focused-field marker. signInScreen takes its arguments by position,
 * and this marker goes between password and the back action.
 */
package signin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import app.auth.signin.UiState
import app.auth.signin.signInScreen
import au.com.lansaria.auth.ui.DismissErrorAction
import au.com.lansaria.auth.ui.DispatchEventAction
import au.com.lansaria.auth.ui.LoginAction
import au.com.lansaria.auth.ui.NavigateToMoreInfoAction
import au.com.lansaria.auth.ui.NavigateUpAction
import au.com.lansaria.auth.ui.ShowResetPasswordWebPageAction

/**
 * Sign-in destination of the auth nav host. [errorState] is the error holder the actions share;
 * the screen keeps which field had focus last itself.
 */
@Composable
fun transportConnectSignInScreen(
    uiState: UiState,
    username: MutableState<String>,
    password: MutableState<String>,
    errorState: MutableState<String?>,
    backNavigation: NavigateUpAction,
    forgetPasswordAction: DispatchEventAction,
    showResetPasswordWebPage: ShowResetPasswordWebPageAction,
    signInUserAction: LoginAction,
    moreInfoAction: NavigateToMoreInfoAction,
    resetErrorEvent: DismissErrorAction
) {
    // rememberSaveable keeps this value across configuration changes and restored instance state,
    // so the same field can get focus back afterwards; it starts empty.
    val lastFocusedItem = rememberSaveable { mutableStateOf("") }
    signInScreen(uiState, username, password, lastFocusedItem, backNavigation, forgetPasswordAction,
        showResetPasswordWebPage, signInUserAction, moreInfoAction, resetErrorEvent)
}
