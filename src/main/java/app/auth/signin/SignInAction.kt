/*
 * Defines the closed set of sign-in screen actions. Only SubmitCredentials carries data, the
 * entered user name and password; the rest are stateless singletons.
 */
package app.auth.signin

sealed class SignInAction {
    object DismissError : SignInAction()
    object RetrySignIn : SignInAction()
    class SubmitCredentials(val userName: String, val password: String) : SignInAction()
    object NavigateBack : SignInAction()
    object OpenForgotPassword : SignInAction()
    object ShowForgotPassword : SignInAction()
    object CloseScreen : SignInAction()
    object ShowMoreInfo : SignInAction()
}
