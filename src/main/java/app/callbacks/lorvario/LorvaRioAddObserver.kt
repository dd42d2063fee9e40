package app.callbacks.lorvario

import app.tasks.FetchSecretQuestionTask
import au.com.calvelix.travel.application.presentation.home.lorvario.add.ResetPasswordFragment
import Ic.a_2
import rc.g
import rc.k_2
import disposables.b_2

/**
 * Values are ignored. The secret-question fetch starts only when the upstream step completes.
 */
internal class LorvaRioAddObserver(val viewModel: ResetPasswordFragment) : k_2<Unit> {

  /**
   * The subscription joins the fragment's disposables, so it is disposed along with them.
   */
  override fun a(d: b_2) {
    viewModel.disposables.add(d)
  }

  override fun b(value: Unit) {
    // No-op - completion is handled by onComplete().
  }

  override fun onComplete() {
    val accountNumber = viewModel.forgotPasswordDetails.accountNumber
    val cardNumber = viewModel.lorvaRioNumber
    val internalCode = viewModel.lorvaRioCsc
    val accountRepository = viewModel.cardRepository
    val task = FetchSecretQuestionTask(
      accountRepository.accountRepo,
      accountNumber,
      cardNumber,
      internalCode
    )
    val observable = g.i(task)
    val ioScheduler = a_2.b
    val ioObservable = observable.o(ioScheduler)
    val rxTransformer = viewModel.rxTransformer
    // The fetch runs on a_2.b. It passes through observeOnMain before ResetPasswordObserver
    // receives it.
    val mainObservable = rxTransformer.observeOnMain(ioObservable)
    mainObservable.c(ResetPasswordObserver(viewModel))
  }

  /**
   * The UI is reset first. ActionRunnable2 type 0 then gives the error handler a retry that calls
   * submitReset on the same fragment.
   */
  override fun onError(e: Throwable) {
    viewModel.resetUi()
    val errorHandler = viewModel.errorHandler
    errorHandler.handle(e, ActionRunnable2(this, type = 0))
  }
}
