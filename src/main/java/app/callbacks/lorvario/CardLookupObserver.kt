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
) : rc.k_2<Unit> {
    override fun a(disposable: sc.b_2) {
        presenter.subscriptions.c(disposable)
    }

    /**
     * Unit items carry nothing and are ignored.
     */
    override fun b(t: Unit) {

    }

    override fun onComplete() {
        presenter.run {
            cardInput.apply {
                rc.g.i(
                    ForgottenUsernameTask(
                        presenter.repository.accountRepo,
                        this.serialNumber,
                        this.csc
                    )
                ).o(Ic.a_2.b).run {
                    schedulerProvider.applySchedulers(this).c(ForgottenUsernameObserver(presenter))
                }
            }
        }
    }

    /**
     * The error path restores the forgot-username title. It passes a CardInputRunnable wrapping
     * this observer and input to sessionTracker.
     */
    override fun onError(error: Throwable) {
        presenter.run {
            tokenStore.hide()
            screenTracker.setTitle(resourceProvider.getString(R.string.forgot_username_screen_title))
            sessionTracker.reportError(error, CardInputRunnable(this@CardLookupObserver, cardInput))
        }
    }
}
