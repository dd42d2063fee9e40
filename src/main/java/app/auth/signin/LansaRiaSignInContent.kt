package app.auth.signin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import au.com.lansaria.auth.ui.DismissErrorAction
import au.com.lansaria.auth.ui.DispatchEventAction
import au.com.lansaria.auth.ui.LoginAction
import au.com.lansaria.auth.ui.NavigateToMoreInfoAction
import auth.compose.AuthError

/** The sign-in form body for a holder that keeps the focused field as an [AuthError]. */
@Composable
internal fun LansaRiaSignInContent(
    modifier: Modifier,
    viewModel: UiState,
    focusedField: MutableState<AuthError>,
    usernameState: MutableState<String>,
    passwordState: MutableState<String>,
    linkContent: DispatchEventAction,
    onCredentialsSubmit: LoginAction,
    onMoreInfo: NavigateToMoreInfoAction,
    onContinue: DismissErrorAction
) {
    val lastFocusedItem = remember(focusedField) { FocusNameState(focusedField) }
    signInContent(modifier, viewModel, lastFocusedItem, usernameState, passwordState, linkContent,
        onCredentialsSubmit, onMoreInfo, onContinue)
}

/** The focused item's name over [focused]; a name that is no [AuthError] leaves it as it is. */
private class FocusNameState(private val focused: MutableState<AuthError>) : MutableState<String> {
    override var value: String
        get() = focused.value.name
        set(v) { AuthError.values().firstOrNull { it.name == v }?.let { focused.value = it } }
    override fun component1(): String = value
    override fun component2(): (String) -> Unit = { value = it }
}
