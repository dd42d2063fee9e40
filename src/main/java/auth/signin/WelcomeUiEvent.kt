/*
 * Lists the actions the welcome screen can report, one subtype per action.
 */
package auth.signin

import android.app.Activity

sealed class WelcomeUiEvent {
    /**
     * getActivity is a function, so the Activity is obtained only when the handler calls it.
     */
    class LaunchActivityEvent(
        val getActivity: () -> Activity,
        val finishOnSuccess: Boolean
    ) : WelcomeUiEvent()

    object DismissEvent : WelcomeUiEvent()
    object RetryEvent : WelcomeUiEvent()
    object SignInEvent : WelcomeUiEvent()
    object SignUpEvent : WelcomeUiEvent()
    object NswServiceEvent : WelcomeUiEvent()
    object TermsEvent : WelcomeUiEvent()
    object PrivacyEvent : WelcomeUiEvent()
    object ForgotPasswordEvent : WelcomeUiEvent()
}
