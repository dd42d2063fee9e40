package app.callbacks.lorvario

import au.com.calvelix.travel.application.domain.models.LorvaRioInput
import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordPresenter
import app.tasks.AddCardAttemptTask

/**
 * Ignores the incoming value and starts AddCardAttemptTask. Its result is mapped by
 * AddCardAttemptKeyFunction and handed, with ErrorToUnitFunction, to AddCardSerialStatusConsumer.
 */
class LorvaRioAddConsumer(
    private val presenter: ForgotPasswordPresenter,
    private val cardInput: LorvaRioInput
) : uc.d_2<Any> {

    override fun accept(t: Any?) {
        presenter.run {
            Bc.w_2(
                rc.g.i(
                    AddCardAttemptTask(
                        presenter.repository.accountRepo
                    )
                ).o(Ic.a_2.b).run {
                    schedulerProvider.applySchedulers(this)
                }.h(AddCardAttemptKeyFunction(presenter)),
                ErrorToUnitFunction()
            ).m(
                AddCardSerialStatusConsumer(
                    presenter,
                    cardInput
                ),
                wc.a_2.e
            ).run {
                // The subscription is kept in presenter.subscriptions with the presenter's other
                // subscriptions.
                subscriptions.c(this)
            }
        }
    }

}
