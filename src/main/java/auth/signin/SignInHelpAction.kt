package auth.signin

/**
 * Triggered when the user taps the help button on a no-connection alert.
 */
public class SignInHelpAction(private val viewModel: SignInViewModel2) : () -> Unit {
    /**
     * Clears the alert and sets the RenreToRedirect effect, which the screen handles.
     */
    override fun invoke() {
        viewModel.onUserEvent(WelcomeUiEvent.PrivacyEvent)
    }
}
