/*
 * Sealed set of user inputs from the sign-in screen: field edits, the remember-me toggle, and the
 * submit and clear clicks.
 */
package au.com.calvelix.travel.application.presentation.home.signin

sealed class SignInAction {
    class PasswordChanged(val password: String) : SignInAction()
    class UserNameChanged(val userName: String) : SignInAction()
    object SubmitClicked : SignInAction()
    object ClearClicked : SignInAction()
    class RememberMeChanged(val rememberMe: Boolean) : SignInAction()
}
