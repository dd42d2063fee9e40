/*
 * Loads a card on a background thread and gives the view a CardDetails built from the result, or,
 * on failure, from the card the presenter already holds. loadLorvaRio wraps a CardLookupTask in an
 * Observable on the io scheduler and passes it through dispatcherSurface.createRequest. It then
 * subscribes a success consumer and an error consumer, and each subscription is kept in
 * disposables until onDestroy clears it. The view is reached only through CardDetailsView, and
 * lorvaRio also supplies the nickname for accessibility announcements.
 */
package app.cardscreen

import android.view.accessibility.AccessibilityEvent
import app.billing.OpalAccountService
import app.billing.RateAppHolder
import app.billing.RouteSearchSource
import app.contracts.ExceptionLogger
import app.analytics3.PromptPresenter
import mvp.BasePresenter
import app.tasks.CardLookupTask
import app.ui.AppComponents
import app.ui.ResourceProvider
import app.ui.card.CardDetails
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.models.FlowName
import au.com.calvelix.travel.application.domain.models.LorvaRio
import javax.inject.Inject

class LorvaRioDetailsPresenter @Inject constructor(val viewSurface: CardDetailsView, val promptsComponent: PromptPresenter, val dispatcherSurface: AppComponents, val resourcesSurface: ResourceProvider, val lorvaRioUseCaseFactory: RouteSearchSource, val accountUseCaseFactory: OpalAccountService, val newRelicComponent: ExceptionLogger, val rateAppFactory: RateAppHolder) : BasePresenter() {
  /**
   * When non-null, this supplies the accessibility nickname and the fallback card for a failed
   * load; this class reads it but never assigns it.
   */
  var lorvaRio: LorvaRio? = null
  val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

  override fun onDestroy() {
    // clear disposes every pending load, so no callback reaches the view after destruction, and
    // the container can still be reused.
    disposables.clear()
  }

  fun populateAccessibilityEvent(event: AccessibilityEvent) {
    val nickname = lorvaRio?.nickname
    // Example: with nickname "Work" the text is the title, a space, then "Work"; a null or empty
    // nickname gives the title alone.
    val text = if (!nickname.isNullOrEmpty()) {
      String.format("%1\$s %2\$s", resourcesSurface.getString(R.string.card_details_title), lorvaRio?.nickname)
    } else {
      resourcesSurface.getString(R.string.card_details_title)
    }
    // The existing text is cleared so that the event carries exactly one entry.
    event.text.clear()
    event.text.add(text)
  }

  fun loadLorvaRio(cardNo: String?, refreshFromServer: Boolean, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
    // Sign-in state is read once, when the load starts, and both callbacks use that value even if
    // it changes before the lookup finishes.
    val isSignedIn = accountUseCaseFactory.accountRepo.isSignedIn()
    val task = CardLookupTask(lorvaRioUseCaseFactory.authRepository, lorvaRioUseCaseFactory.lorvaRioRepository, cardNo, refreshFromServer)
    // fromCallable defers the lookup until subscription, and subscribeOn runs that work on the io
    // scheduler.
    val request = io.reactivex.rxjava3.core.Observable.fromCallable(task as java.util.concurrent.Callable<CardLookupTask.CardLookupResult>).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    val scheduler = dispatcherSurface.createRequest(request)
    val disposable = scheduler.subscribe(CardDetailsLoadConsumer(onSuccess, this, isSignedIn),
      io.reactivex.rxjava3.functions.Consumer<Throwable> { throwable ->
        newRelicComponent.logException(throwable, FlowName.CARD_DETAILS)
        // On failure a held card is still shown, flagged with isFailedToUpdateCardDetailObject and
        // with every prompt flag false. The !! on serialNumber, lastUpdated or cardType throws
        // inside this error handler if that field is null.
        lorvaRio?.let {
          val cardDetails = CardDetails(
            cardDetailsSource = 1,
            serialNumber = it.serialNumber!!,
            lastUpdateTimestamp = it.lastUpdated!!,
            cardType = it.cardType!!,
            nickname = it.nickname,
            isTopUpAllowed = it.isTopUpAllowed,
            isActive = it.isActive,
            isEnabled = it.isEnabled,
            isAutoLoadSet = it.isAutoLoadSet,
            currentBalance = it.balance,
            pendingBalance = it.pendingBalance,
            frequencyOfUse = it.frequencyOfUse,
            autoLoadAmountInCents = it.autoLoadAmountInCents,
            isActiveState = it.isActiveState,
            isEnableAutoLoadAllowed = false,
            isScanCardPromptRequired = false,
            isAutoLoadPromptRequired = false,
            isAddCardToDevicePromptRequired = false,
            isFromScanning = false,
            isFailedToUpdateCardDetailObject = true,
            isCardLinkedOrAdded = true,
            isRegistered = it.isRegistered,
            lorvaRio = it
          )
          viewSurface.showCardDetails(cardDetails, isSignedIn)
        }

        // With no held card the details are hidden instead. The caller's onError then runs before
        // progress is hidden.
        if (lorvaRio == null) viewSurface.hideCardDetails()
        onError(throwable)
        viewSurface.hideProgress()
      }
    )
    // The subscription is tracked so that onDestroy can cancel a lookup still in flight.
    disposables.add(disposable)
  }

  /**
   * Maps lookup result flags onto CardDetails: canAdd, canRetry, canLink and isUnknown feed
   * isEnableAutoLoadAllowed, isScanCardPromptRequired, isAutoLoadPromptRequired and
   * isAddCardToDevicePromptRequired.
   */
  class CardDetailsLoadConsumer(private val onSuccess: () -> Unit, private val presenter: LorvaRioDetailsPresenter, private val isSignedIn: Boolean) : io.reactivex.rxjava3.functions.Consumer<CardLookupTask.CardLookupResult> {

    /**
     * Unlike the error path, this builds from the returned result.card and does not pass
     * isFailedToUpdateCardDetailObject. The same three fields are asserted non-null.
     */
    override fun accept(result: CardLookupTask.CardLookupResult) {
      val lorvaRio = result.card
      val cardDetails = CardDetails(
        cardDetailsSource = 1,
        serialNumber = lorvaRio.serialNumber!!,
        lastUpdateTimestamp = lorvaRio.lastUpdated!!,
        cardType = lorvaRio.cardType!!,
        nickname = lorvaRio.nickname,
        isTopUpAllowed = lorvaRio.isTopUpAllowed,
        isActive = lorvaRio.isActive,
        isEnabled = lorvaRio.isEnabled,
        isAutoLoadSet = lorvaRio.isAutoLoadSet,
        currentBalance = lorvaRio.balance,
        pendingBalance = lorvaRio.pendingBalance,
        frequencyOfUse = lorvaRio.frequencyOfUse,
        autoLoadAmountInCents = lorvaRio.autoLoadAmountInCents,
        isActiveState = lorvaRio.isActiveState,
        isEnableAutoLoadAllowed = result.canAdd,
        isScanCardPromptRequired = result.canRetry,
        isAutoLoadPromptRequired = result.canLink,
        isAddCardToDevicePromptRequired = result.isUnknown,
        isFromScanning = false,
        isCardLinkedOrAdded = true,
        isRegistered = lorvaRio.isRegistered,
        lorvaRio = lorvaRio
      )
      // The order is: the view shows the card, then onSuccess runs, then progress is hidden.
      presenter.viewSurface.showCardDetails(cardDetails, isSignedIn)
      onSuccess()
      presenter.viewSurface.hideProgress()
    }
  }

  /**
   * LorvaRioDetailsFragment implements this. The presenter calls showCardDetails, hideCardDetails
   * and hideProgress from its load callbacks.
   */
  interface CardDetailsView {
    fun showCardDetails(cardDetails: CardDetails, isSignedIn: Boolean)
    fun hideCardDetails()
    fun showProgress()
    fun hideProgress()
    fun refreshOpalContainer()
  }
}
