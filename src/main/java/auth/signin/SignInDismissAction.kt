package auth.signin

/**
 * Triggered when the user taps the confirm button on a generic error alert.
 * Dismisses the error.
 */
public class SignInDismissAction(private val viewModel: SignInViewModel2) : () -> Unit {
    /**
     * Clears only the alert; the pending effect and other fields stay unchanged.
     */
    override fun invoke() {
        viewModel.onUserEvent(WelcomeUiEvent.DismissEvent)
    }
}
