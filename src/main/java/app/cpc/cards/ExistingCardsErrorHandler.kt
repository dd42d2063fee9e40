/*
 * Handles failures on the existing-cards step and also reloads cases when used as an RxJava
 * observer. As a Consumer of Throwable, accept sorts errors into three groups. Expired cards get a
 * three-action dialog, and payment, balance and notification errors reload the card trips. Any
 * other error gets a single-action system-error dialog. The Observer callbacks treat the same
 * presenter field as a cases presenter instead, so each instance must be given a presenter of the
 * type its role casts to.
 */
package app.cpc.cards

import timber.log.Timber
import app.contracts.DialogPresenter
import app.error.BalanceException
import app.error.ExpiredCardException
import app.error.NotificationException
import app.error.PaymentException
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CardsListConsumer
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsPresenter
import mvp.BasePresenter
import feedback3.FeedbackPresenter as CasesPresenter
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver

/**
 * The no-argument constructor leaves presenter null, and then every callback throws on its
 * non-null cast until the field is assigned.
 */
class ExistingCardsErrorHandler() : Consumer<Throwable>, Observer<Unit> {

  /**
   * Typed Any so one field can serve both roles; each method casts it to the type it needs.
   */
  @JvmField
  var presenter: Any? = null

  constructor(presenter: BasePresenter) : this() {
    this.presenter = presenter
  }

  /**
   * Hands the subscription to the presenter's disposables so it is held with the presenter's other
   * subscriptions.
   */
  override fun onSubscribe(disposable: Disposable) {
    (presenter as CasesPresenter).disposables.add(disposable)
  }

  /**
   * The Unit value carries nothing; every emission just triggers one reload of cases.
   */
  override fun onNext(t: Unit) {
    (presenter as CasesPresenter).loadCases()
  }

  /**
   * Errors are swallowed: a failing upstream ends the stream with no reload and no message.
   */
  override fun onError(throwable: Throwable) {}

  override fun onComplete() {}

  override fun accept(e: Throwable) {
    // Only this role expects the cards presenter, so the cast happens here and not in the Observer
    // methods.
    val cpcExistingCardsPresenter = presenter as CpcExistingCardsPresenter
    Timber.d("state.signInOrigin: ${cpcExistingCardsPresenter.state.signInOrigin}")
    when (e) {
      is ExpiredCardException -> {
        // The title is refreshed before the dialog in both the expired-card and fallback branches.
        cpcExistingCardsPresenter.refreshTitle()
        // Raw string resource ids
        val resources = cpcExistingCardsPresenter.resources
        val title = resources.getString(R.string.existing_cards_error_title, *emptyArray<Any>())
        val message = resources.getString(R.string.existing_cards_error_message)
        val positiveText = resources.getString(R.string.existing_cards_error_positive_text)
        // All three actions are bound to the same presenter, so choosing or dismissing acts on
        // this step.
        val positiveAction = MaxCardsPositiveAction(cpcExistingCardsPresenter)
        val negativeText = resources.getString(R.string.select_card_error_text)
        val negativeAction = MaxCardsNegativeAction(cpcExistingCardsPresenter)
        val dismissAction = MaxCardsDismissAction(cpcExistingCardsPresenter)
        // The last argument is the default-argument mask
        DialogPresenter.AlertDialogs.showTextDialog(
                cpcExistingCardsPresenter.promptsComponent,
                title,
                message,
                positiveText,
                positiveAction,
                negativeText,
                negativeAction,
                null,
                true,
                dismissAction,
                1216)
        // The analytics key is the current step name and the value names this outcome.
        cpcExistingCardsPresenter.trackEvent(
                mapOf(
                        cpcExistingCardsPresenter.getStepAnalyticsName() to "failed_max_cards"
                )
        )
      }

      is PaymentException, is BalanceException, is NotificationException -> {
        // The unchecked cast is not checked at runtime, so a mismatched element type surfaces only
        // when the list is read.
        @Suppress("UNCHECKED_CAST")
        val useCase = cpcExistingCardsPresenter.cpcUseCaseFactory.loadCpcTrips() as io.reactivex.rxjava3.core.Single<List<au.com.calvelix.travel.application.domain.models.CtpCard>>
        val single = cpcExistingCardsPresenter.dispatcher.createSession(useCase)
        // Loaded cards go to CardsListConsumer and a load failure goes to the ineligible-details
        // handler, not back into this handler.
        val observer = ConsumerSingleObserver(CardsListConsumer(cpcExistingCardsPresenter), onRequestDetailsIneligibleSubmitted(cpcExistingCardsPresenter))
        single.subscribe(observer)
        // The observer is itself a Disposable, so adding it lets the presenter cancel the reload.
        cpcExistingCardsPresenter.disposables.add(observer)
      }
      else -> {
        // Fallback for every other error type, with a single positive action and no negative one.
        cpcExistingCardsPresenter.refreshTitle()
        // Raw string resource ids; the last argument is the default-argument mask
        DialogPresenter.AlertDialogs.showResourceDialog(
                cpcExistingCardsPresenter.promptsComponent,
                R.string.existing_cards_error_dialog_2,
                R.string.existing_cards_error_dialog_3,
                R.string.existing_cards_error_text,
                SystemErrorPositiveAction(cpcExistingCardsPresenter),
                null,
                null,
                true,
                null,
                176
        )
        // Same analytics key as the expired-card branch, with a distinct outcome value.
        cpcExistingCardsPresenter.trackEvent(
                mapOf(
                        cpcExistingCardsPresenter.getStepAnalyticsName()
                                to "failed_unsuccessful"
                )
        )
      }
    }
  }
}
