/*
 * Reacts to a failed card add. When the device is connected, it first starts a background account
 * repository task whose chain ends in Unit. It then logs the error under FlowName.ADDCARD, hides
 * loading and picks one view reaction by error type. Errors that match no type go to
 * sessionTracker along with a retry runnable.
 */
package app.callbacks.lorvario

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.error.ConflictException
import app.error.InvalidCardException
import app.error.LoginException
import app.error.NotFoundException
import app.error.LorvaRioAlreadyRegisteredException
import app.error.ServerException
import app.error.ServiceUnavailableException
import app.error.ValidationException
import app.tasks.AddCardAttemptTask as AccountRepositoryTask
import au.com.calvelix.travel.application.domain.models.FlowName
import au.com.calvelix.travel.application.domain.models.LorvaRioInput
import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordPresenter
import io.reactivex.rxjava3.functions.Consumer

internal class LorvaRioAddErrorConsumer(
  private val presenter: ForgotPasswordPresenter,
  private val lorvaRioInput: LorvaRioInput
) : Consumer<Throwable> {

  override fun accept(error: Throwable) {
    if (presenter.connectivity.isConnected()) {
      val tokenSource = AccountRepositoryTask(presenter.repository.accountRepo)
      val sourceObservable = Observable.fromCallable(tokenSource)
      val ioScheduler = Schedulers.io()
      val ioObservable = sourceObservable.subscribeOn(ioScheduler)
      val mainObservable =
        presenter.schedulerProvider.createRequest(ioObservable)
      val safeObservable =
        mainObservable.flatMap(AddCardAttemptKeyFunction(presenter))
      val errorMappedObservable =
        io.reactivex.rxjava3.internal.operators.observable.ObservableOnErrorReturn(safeObservable, ErrorToUnitFunction())
      val disposable = errorMappedObservable.subscribe()
      // Keeping it in presenter.subscriptions means the chain is disposed along with the
      // presenter's other subscriptions.
      presenter.subscriptions.add(disposable)
    }

    val retryAction = LorvaRioAddRunnable(presenter)
    val credentialsType = FlowName.ADDCARD
    presenter.errorReporter.logException(error, credentialsType)

    presenter.tokenStore.hideLoading()
    val isServiceUnavailable = error is ServiceUnavailableException
    // Every error except ServiceUnavailableException sets the screen tracker title.
    if (!isServiceUnavailable) {
      presenter.screenTracker.setTitle(R.string.lorva_rio_add_error_screen_tracker_title)
    }

    val isAlreadyRegistered = error is LorvaRioAlreadyRegisteredException
    val view = presenter.view
    // Branches are tested top to bottom, and only the first match runs.
    when {
      isAlreadyRegistered -> view.showRecoveryOptions()
      error is LoginException -> view.showContent()
      error is ServerException -> view.restoreState()
      isServiceUnavailable -> {
        // The card's serial number is stored in pendingMessage before the card details are shown
        // again.
        presenter.pendingMessage = lorvaRioInput.serialNumber
        view.showCardDetails(lorvaRioInput)
      }

      error is NotFoundException || error is ConflictException || error is ValidationException || error is InvalidCardException -> view.showHelp()
      else -> presenter.sessionTracker.reportError(error, retryAction)
    }
  }
}
