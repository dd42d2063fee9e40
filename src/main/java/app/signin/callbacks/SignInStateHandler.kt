/*
 * Sets the sign-in screen's state after an attempt. Success hides progress and closes the view;
 * otherwise the current message style picks an info or an error message.
 */
package app.signin.callbacks

import au.com.calvelix.travel.application.presentation.more.lantero.signin.SignInPresenter

/**
 * Updates the sign-in view for the given sign-in result.
 */
class SignInStateHandler(
    private val presenter: SignInPresenter
) : Function1<Boolean, Unit> {
    override fun invoke(signedIn: Boolean) {
        when {
            signedIn -> presenter.view.run {
                hideProgress()
                close()
            }

            // A failure keeps the blue info style only if it was already set; any other style
            // becomes ERROR_RED.
            presenter.messageStyle == SignInPresenter.SignInMessageStyle.INFO_BLUE -> presenter.run {
                messageStyle = SignInPresenter.SignInMessageStyle.INFO_BLUE
                view.showInfoMessage()
            }

            else -> presenter.run {
                messageStyle = SignInPresenter.SignInMessageStyle.ERROR_RED
                view.showErrorMessage()
            }
        }
    }
}
