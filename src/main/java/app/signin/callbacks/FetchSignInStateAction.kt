package app.signin.callbacks

import app.config2.ForgotPasswordUrlCallable
import au.com.calvelix.travel.application.presentation.more.lantero.signin.SignInPresenter

/**
 * Loads the value from [ForgotPasswordUrlCallable] and passes it to [ShowMessageConsumer].
 */
class FetchSignInStateAction(
    private val presenter: SignInPresenter
) : Function0<Unit> {
    override fun invoke() {
        // Each call builds a new use case from the presenter's current config source.
        val useCase = ForgotPasswordUrlCallable(presenter.config.source)
        val observable = Cc.f(useCase).d(Ic.a_2.b)
        val disposable = presenter.dispatcher.createSession(observable)
        // A result goes to ShowMessageConsumer; an error goes to ErrorLogConsumer, which drops it.
        disposable.b(yc.f(ShowMessageConsumer<String>(presenter), ErrorLogConsumer))
    }
}
