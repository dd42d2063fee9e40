/*
 * Runs ForgotPasswordUrlCallable on the io scheduler, passes the Single through the presenter's
 * dispatcher, and shows the resulting string as the sign-in message. Any error goes to
 * ErrorLogConsumer, which drops it.
 */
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
        val useCase = ForgotPasswordUrlCallable(presenter.cpcUseCaseFactory.remoteConfigRepository)
        val observable = io.reactivex.rxjava3.core.Single.fromCallable(useCase).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        val disposable = presenter.dispatcher.createSession(observable)
        disposable.subscribe(io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(ShowMessageConsumer<String>(presenter), ErrorLogConsumer))
    }
}
