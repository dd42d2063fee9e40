/*
 * One-shot outcomes that the sign-in flow can post for the screen to show, such as messages,
 * dialogs, network errors, timeouts and failures.
 */
package au.com.calvelix.travel.application.presentation.home.signin

sealed class SignInEffect {
    class ShowMessage(val message: String) : SignInEffect()
    object ShowInvalidCredentials : SignInEffect()
    class ShowDialog(val title: String, val message: String) : SignInEffect()
    object ShowNetworkError : SignInEffect()
    object ShowTimeout : SignInEffect()
    object ShowSignInFailure : SignInEffect()
}
