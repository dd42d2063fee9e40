package app.signin.callbacks

import au.com.calvelix.travel.application.presentation.more.lantero.signin.SignInPresenter

/**
 * Resets the message on the sign-in screen.
 */
class ResetSignInAction(
    private val presenter: SignInPresenter
) : Function0<Unit> {
    /**
     * Takes no arguments, so it can be passed wherever a Function0 callback is expected.
     */
    override fun invoke() {
        presenter.navigation.showMessage(null)
    }
}
