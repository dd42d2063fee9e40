package app.signin.callbacks

import au.com.calvelix.travel.application.presentation.more.lantero.signin.SignInPresenter
import io.reactivex.rxjava3.functions.Consumer

/**
 * Passes the received message to the sign-in navigation.
 */
class ShowMessageConsumer<T : Any>(
    private val presenter: SignInPresenter
) : Consumer<T> {
    override fun accept(t: T) {
        // A null or non-String value throws at this cast, whatever T is.
        presenter.navigation.showMessage(t as String)
    }
}
