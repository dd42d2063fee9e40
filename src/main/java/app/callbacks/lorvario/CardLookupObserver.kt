/*
 * Drives the username-recovery step from the end of an upstream Unit stream. Completion schedules
 * the lookup on the IO scheduler and passes its result to ForgottenUsernameObserver. An error
 * clears loading, sets the forgotten-username title and reports the failure. onNext ignores its
 * value.
 */
package app.callbacks.lorvario

import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.LorvaRioInput
import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgottenUsernameObserver
import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordPresenter
import app.tasks.ForgottenUsernameTask

/**
 * Same flow as AddLorvaRioObserver but for forgotten usernames. Completion starts
 * ForgottenUsernameTask with the card's serial number and CSC.
 */
class CardLookupObserver(
    val presenter: ForgotPasswordPresenter,
    val cardInput: LorvaRioInput
) : io.reactivex.rxjava3.core.Observer<Unit> {
    override fun onSubscribe(disposable: io.reactivex.rxjava3.disposables.Disposable) {
        presenter.subscriptions.add(disposable)
    }

    override fun onNext(t: Unit) {

    }

    override fun onComplete() {
        presenter.run {
            cardInput.apply {
                io.reactivex.rxjava3.core.Observable.fromCallable(
                    ForgottenUsernameTask(
                        presenter.repository.accountRepo,
                        this.serialNumber,
                        this.csc
                    )
                ).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).run {
                    // The account repository comes from the presenter, and the serial number and
                    // CSC come from the card input. Only the presenter is passed to the next
                    // observer, so the card input stops here.
                    schedulerProvider.createRequest(this).subscribe(ForgottenUsernameObserver(presenter))
                }
            }
        }
    }

    override fun onError(error: Throwable) {
        presenter.run {
            tokenStore.hideLoading()
            screenTracker.setTitle(resourceProvider.getString(R.string.forgot_username_screen_title))
            // The error report carries a CardInputRunnable built from this observer and the same
            // card input.
            sessionTracker.reportError(error, CardInputRunnable(this@CardLookupObserver, cardInput))
        }
    }
}
