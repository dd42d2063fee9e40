/*
 * Continues the forgotten-password chain once the preceding Unit stream completes. It runs a
 * FetchSecretQuestionTask on the IO scheduler and routes its result to a ForgotPasswordObserver.
 * On failure it clears loading, restores the screen title and reports the error. Emitted values
 * are ignored, so only completion or error drives it.
 */
package app.callbacks.lorvario

import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.LorvaRioInput
import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordObserver
import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordPresenter
import app.tasks.FetchSecretQuestionTask

class AddLorvaRioObserver(val cardInput: LorvaRioInput, val presenter: ForgotPasswordPresenter, val cardName: String) : io.reactivex.rxjava3.core.Observer<Unit> {
    override fun onSubscribe(disposable: io.reactivex.rxjava3.disposables.Disposable) {
        presenter.subscriptions.add(disposable)
    }

    override fun onNext(t: Unit) {
    }

    override fun onComplete() {
        cardInput.apply {
            presenter.repository.run {
                io.reactivex.rxjava3.core.Observable.fromCallable(
                    FetchSecretQuestionTask(accountRepo, cardName, serialNumber, csc)
                ).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).run {
                    // createRequest wraps the IO-scheduled callable before subscribing, and the
                    // card input, presenter and card name are handed on to ForgotPasswordObserver.
                    presenter.schedulerProvider.createRequest(this).subscribe(ForgotPasswordObserver(
                        this@apply,
                        presenter,
                        cardName))
                }
            }
        }
    }

    override fun onError(error: Throwable) {
        presenter.run {
            presenter.tokenStore.hideLoading()
            screenTracker.setTitle(resourceProvider.getString(R.string.forgot_register_screen_title))
            // reportError is given an AddCardRunnable holding this observer and the same card
            // input and card name.
            sessionTracker.reportError(error, AddCardRunnable(this@AddLorvaRioObserver, cardInput, cardName))
        }
    }
}
