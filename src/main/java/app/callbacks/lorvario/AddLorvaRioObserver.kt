package app.callbacks.lorvario

import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.LorvaRioInput
import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordObserver
import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordPresenter
import app.tasks.FetchSecretQuestionTask

/**
 * Observer for a Unit stream; only completion and error matter. Completion starts the
 * secret-question lookup for the same card input and card name.
 */
class AddLorvaRioObserver(val cardInput: LorvaRioInput, val presenter: ForgotPasswordPresenter, val cardName: String) : rc.k_2<Unit> {
    override fun a(disposable: sc.b_2) {
        // The disposable is kept in presenter.subscriptions alongside the presenter's other
        // subscriptions.
        presenter.subscriptions.c(disposable)
    }

    override fun b(t: Unit) {
    }

    override fun onComplete() {
        cardInput.apply {
            presenter.repository.run {
                rc.g.i(
                    FetchSecretQuestionTask(accountRepo, cardName, serialNumber, csc)
                ).o(Ic.a_2.b).run {
                    presenter.schedulerProvider.applySchedulers(this).c(ForgotPasswordObserver(
                        this@apply,
                        presenter,
                        cardName))
                }
            }
        }
    }

    /**
     * On failure this hides the token store and restores the screen title. It then passes the
     * error to sessionTracker with an AddCardRunnable built from this observer and the same
     * inputs.
     */
    override fun onError(error: Throwable) {
        presenter.run {
            presenter.tokenStore.hide()
            screenTracker.setTitle(resourceProvider.getString(R.string.forgot_register_screen_title))
            sessionTracker.reportError(error, AddCardRunnable(this@AddLorvaRioObserver, cardInput, cardName))
        }
    }
}
