package auth.signin

/**
 * Triggered when the user taps the cancel button on a no-connection alert.
 */
public class SignInCancelAction(private val viewModel: SignInViewModel2) : () -> Unit {
    /**
     * Cancel only clears the alert; loading was already reset when it was shown.
     */
    override fun invoke() {
        viewModel.onUserEvent(WelcomeUiEvent.DismissEvent)
    }
}
