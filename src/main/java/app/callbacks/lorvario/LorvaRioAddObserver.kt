/*
 * Waits for an upstream Unit stream to complete. It then fetches the secret question for the
 * entered username, card number and CSC on Schedulers.io() and passes the result to
 * ResetPasswordObserver. On failure it resets the UI and reports the error with a retry that calls
 * submitReset on the same fragment.
 */
package app.callbacks.lorvario

import app.tasks.FetchSecretQuestionTask
import au.com.calvelix.travel.application.presentation.home.lorvario.add.ResetPasswordFragment
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

internal class LorvaRioAddObserver(val viewModel: ResetPasswordFragment) : Observer<Unit> {

  override fun onSubscribe(d: Disposable) {
    // Adding the subscription to the fragment's disposables ties its lifetime to the fragment.
    viewModel.disposables.add(d)
  }

  override fun onNext(value: Unit) {
    // No-op - completion is handled by onComplete().
  }

  override fun onComplete() {
    val accountNumber = viewModel.forgotPasswordDetails?.username
    // Throws NullPointerException if no card number is set. The username, by contrast, may be
    // null.
    val cardNumber = viewModel.lorvaRioNumber!!
    val internalCode = viewModel.lorvaRioCsc
    val accountRepository = viewModel.opalAccountService
    val task = FetchSecretQuestionTask(
      accountRepository.accountRepo,
      accountNumber,
      cardNumber,
      internalCode
    )
    val observable = Observable.fromCallable(task)
    val ioScheduler = Schedulers.io()
    val ioObservable = observable.subscribeOn(ioScheduler)
    val rxTransformer = viewModel.rxTransformer
    // The fetch runs on Schedulers.io(). It passes through createRequest before ResetPasswordObserver
    // receives it.
    val mainObservable = rxTransformer.createRequest(ioObservable)
    mainObservable.subscribe(ResetPasswordObserver(viewModel))
  }

  override fun onError(e: Throwable) {
    viewModel.resetUi()
    val errorHandler = viewModel.errorHandler
    errorHandler.reportError(e, ActionRunnable2(this, type = 0))
  }
}
