/*
 * Starts an add-card attempt for each value received. AddCardAttemptTask runs on the IO scheduler
 * and passes through the presenter's createRequest. Its result is then flat-mapped with
 * AddCardAttemptKeyFunction before AddCardSerialStatusConsumer receives it.
 */
package app.callbacks.lorvario

import au.com.calvelix.travel.application.domain.models.LorvaRioInput
import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordPresenter
import app.tasks.AddCardAttemptTask

class LorvaRioAddConsumer(
    private val presenter: ForgotPasswordPresenter,
    private val cardInput: LorvaRioInput
) : io.reactivex.rxjava3.functions.Consumer<Any> {

    override fun accept(t: Any) {
        presenter.run {
            // ObservableOnErrorReturn replaces an upstream error with the value from
            // ErrorToUnitFunction and then completes, so the consumer receives that value instead
            // of an error.
            io.reactivex.rxjava3.internal.operators.observable.ObservableOnErrorReturn(
                io.reactivex.rxjava3.core.Observable.fromCallable(
                    AddCardAttemptTask(
                        presenter.repository.accountRepo
                    )
                ).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).run {
                    schedulerProvider.createRequest(this)
                }.flatMap(AddCardAttemptKeyFunction(presenter)),
                ErrorToUnitFunction()
            ).subscribe(
                AddCardSerialStatusConsumer(
                    presenter,
                    cardInput
                ),
                io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING
            ).run {
                // The disposable is kept in the presenter's subscriptions with the others it
                // holds.
                subscriptions.add(this)
            }
        }
    }

}
