package app.callbacks.lorvario

import Bc.w_2
import Ic.a_2
import app.error.ConflictException
import app.error.InvalidCardException
import app.error.LoginException
import app.error.NotFoundException
import app.error.LorvaRioAlreadyRegisteredException
import app.error.ServerException
import app.error.ServiceUnavailableException
import app.error.ValidationException
import app.tasks.AccountRepositoryTask
import au.com.calvelix.travel.application.domain.models.FlowName
import au.com.calvelix.travel.application.domain.models.LorvaRioInput
import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordPresenter
import rc.g
import uc.d_2

internal class LorvaRioAddErrorConsumer(
  private val presenter: ForgotPasswordPresenter,
  private val lorvaRioInput: LorvaRioInput
) : d_2<Throwable> {

  override fun accept(error: Throwable) {
    // The account refresh runs only when connected. Its disposable goes into
    // presenter.subscriptions with the presenter's other subscriptions.
    if (presenter.useCaseFactory.connectivity.isConnected()) {
      val tokenSource = AccountRepositoryTask(presenter.repository.accountRepository)
      val sourceObservable = g.i(tokenSource)
      val ioScheduler = a_2.b
      val ioObservable = sourceObservable.o(ioScheduler)
      val mainObservable =
        presenter.schedulerProvider.observeOnMain(ioObservable)
      val safeObservable =
        mainObservable.h(AddCardAttemptKeyFunction(presenter))
      val errorMappedObservable =
        w_2(safeObservable, ErrorToUnitFunction())
      val disposable = errorMappedObservable.l()
      presenter.subscriptions.add(disposable)
    }

    // retryAction is used only by the fallback branch, for errors that match none of the listed
    // types.
    val retryAction = LorvaRioAddRunnable(presenter)
    val credentialsType = FlowName.ADDCARD
    // Reporting and clearing the token store happen for every error, before any view update.
    presenter.errorReporter.report(error, credentialsType)

    presenter.tokenStore.clear()
    val isServiceUnavailable = error is ServiceUnavailableException
    // A service-unavailable error keeps the current screen title; every other error sets it.
    if (!isServiceUnavailable) {
      presenter.screenTracker.setTitle(2131955323)
    }

    val isAlreadyRegistered = error is LorvaRioAlreadyRegisteredException
    val view = presenter.view
    // Branches are tested top to bottom, so an error matching several types takes the first match.
    when {
      isAlreadyRegistered -> view.showRecoveryOptions()
      error is LoginException -> view.showContent()
      error is ServerException -> view.restoreState()
      isServiceUnavailable -> {
        // The entered serial number is kept in pendingMessage before the same card input is shown
        // again.
        presenter.pendingMessage = lorvaRioInput.serialNumber
        view.showCardDetails(lorvaRioInput)
      }

      error is NotFoundException || error is ConflictException || error is ValidationException || error is InvalidCardException -> view.showHelp()
      else -> presenter.sessionTracker.handle(error, retryAction)
    }
  }
}
