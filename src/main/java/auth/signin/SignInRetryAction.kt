package auth.signin

/**
 * Triggered when the user taps "Retry" on a sign-in failure alert.
 */
public class SignInRetryAction(private val viewModel: SignInViewModel2) : () -> Unit {
    /**
     * Retry only clears the alert through DismissEvent; it does not start another sign-in.
     */
    override fun invoke() {
        viewModel.onUserEvent(WelcomeUiEvent.DismissEvent)
    }
}
