package auth.signin

/**
 * No-op action used for alert dialogs that must not be dismissible.
 */
public object NoOpAction : () -> Unit {
    /**
     * Ignoring outside taps and back keeps the alert open until a button is tapped.
     */
    override fun invoke() {
        //no-op
    }
}
