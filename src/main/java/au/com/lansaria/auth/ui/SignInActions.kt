package au.com.lansaria.auth.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.auth.signin.SignInAction
import app.auth.signin.SignInViewModel2
import auth.compose.AuthError

/** Opens the reset-password web page: the same click callback as [CopyCodeAction]. */
typealias ShowResetPasswordWebPageAction = CopyCodeAction

/**
 * Submit callback of the sign-in form: clears the shown error, then hands the entered username and
 * password to the view model.
 */
class LoginAction(
    private val viewModel: SignInViewModel2,
    private val errorState: MutableState<String?>
) : (String, String) -> Unit {
    override fun invoke(username: String, password: String) {
        errorState.value = null
        viewModel.onUserEvent(SignInAction.SubmitCredentials(username, password))
    }
}

/** "Forgot username or password" click: the view model emits NavigateToForgotPassword. */
class DispatchEventAction(private val viewModel: SignInViewModel2) : () -> Unit {
    override fun invoke() {
        viewModel.onUserEvent(SignInAction.ShowForgotPassword)
    }
}

/** "More info" click: clears the error, reports the drop-off, then opens the more-info screen. */
class NavigateToMoreInfoAction(
    private val navController: NavHostController,
    private val viewModel: SignInViewModel2,
    private val errorState: MutableState<String?>,
    private val authActivity: LansaRiaAuthActivity
) : () -> Unit {
    override fun invoke() {
        errorState.value = null
        viewModel.onUserEvent(SignInAction.ShowMoreInfo)
        navController.navigate("transport_connect_sign_in_more_info_screen")
    }
}

/** Back arrow of the sign-in screen: clears the error and goes up; with nothing to go up to, closes. */
class NavigateUpAction(
    private val navController: NavHostController,
    private val viewModel: SignInViewModel2,
    private val errorState: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        errorState.value = null
        if (!navController.navigateUp()) {
            viewModel.onUserEvent(SignInAction.CloseScreen)
        }
    }
}

fun navigateUpAction(navController: NavHostController, viewModel: SignInViewModel2, errorState: MutableState<String?>) =
    NavigateUpAction(navController, viewModel, errorState)

fun navigateToMoreInfoAction(
    navController: NavHostController,
    viewModel: SignInViewModel2,
    errorState: MutableState<String?>,
    authActivity: LansaRiaAuthActivity
) = NavigateToMoreInfoAction(navController, viewModel, errorState, authActivity)

/** [DismissErrorAction] over the screen's text error holder: clearing the error empties it. */
fun dismissErrorAction(viewModel: SignInViewModel2, errorState: MutableState<String?>) =
    DismissErrorAction(viewModel, TextErrorHolder(errorState))

private class TextErrorHolder(private val text: MutableState<String?>) : MutableState<AuthError?> {
    override var value: AuthError?
        get() = text.value?.let { v -> AuthError.values().firstOrNull { it.name == v } }
        set(v) { text.value = v?.name }
    override fun component1(): AuthError? = value
    override fun component2(): (AuthError?) -> Unit = { value = it }
}
