package app.signin.callbacks

import au.com.calvelix.travel.application.presentation.more.lantero.signin.SignInPresenter
import uc.d_2

/**
 * Passes the received message to the sign-in navigation.
 */
class ShowMessageConsumer<T>(
    private val presenter: SignInPresenter
) : d_2<T> {
    override fun accept(t: T) {
        // A null or non-String value throws at this cast, whatever T is.
        presenter.navigation.showMessage(t as String)
    }
}
