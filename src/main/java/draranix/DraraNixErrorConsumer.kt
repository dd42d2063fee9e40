/*
 * Turns an error from the login flow into a response chosen by exception type, tested in order. A
 * lost connection only reruns the retry action. Locked-account, expired-card, rate-limit and
 * receipt failures each reset the loading UI and show a text dialog. Notification, balance and
 * payment failures start a fresh card fetch whose outcome goes to CardListConsumer or
 * CardFetchErrorConsumer. Anything else resets the UI, records an event and shows a generic
 * unable-to-save dialog. The companion resetLoadingState is shared with CardFetchErrorConsumer, so
 * both restore the loading indicator and toolbar title the same way.
 */
package draranix

import app.contracts.showTextDialog

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.cpc.registration.login.CardListConsumer
import au.com.calvelix.travel.application.presentation.cpc.registration.login.DraraNixPresenter
import app.error.BalanceException
import app.error.CardLockedException
import app.error.ExpiredCardException
import app.error.NoConnectionException
import app.error.NotificationException
import app.error.PaymentException
import app.error.RateLimitException
import app.error.ReceiptException
import io.reactivex.rxjava3.functions.Consumer

/**
 * Error handling for the cpc login flow, showing the matching dialog for each error type
 */
class DraraNixErrorConsumer(
  private val viewModel: DraraNixPresenter,
  private val retryAction: () -> Unit
) : Consumer<Throwable> {

  /**
   * The first matching branch wins, so an error that is an instance of more than one of these
   * types takes the earliest branch that matches.
   */
  override fun accept(error: Throwable) {
    if (error is NoConnectionException) {
      // No dialog and no reset happen on this path, so the loading indicator is not hidden here.
      retryAction.invoke()
    } else if (error is CardLockedException) {
      resetLoadingState(viewModel)

      val resources = viewModel.resources
      val title = resources.getString(R.string.account_locked_title)
      val message = resources.getString(R.string.account_locked_message)
      val positiveLabel = resources.getString(R.string.account_locked_button_text)
      val positiveClick = CloseDialogLambda(viewModel)
      val scanningOffLabel = resources.getString(R.string.account_locked_finished_button_text)
      val scanningOff = ResetLoginLambda(viewModel)
      val negativeClick = { viewModel.cancelAccountLock() }
      // The positive button closes the navigation surface, the second button calls onSubmit again,
      // and dismissing without a button calls cancelAccountLock.
      viewModel.promptsComponent.showTextDialog(title, message, positiveLabel, positiveClick, scanningOffLabel, scanningOff, onDismissAction = negativeClick)
    } else if (error is ExpiredCardException) {
      resetLoadingState(viewModel)
      // Records the step_2 event with value failed_max_cards before the dialog appears.
      viewModel.trackEvent(mapOf("step_2" to "failed_max_cards"))

      val resources = viewModel.resources
      val title = resources.getString(R.string.max_cards_contactless_title)
      val message = resources.getString(R.string.max_cards_contactless_message)
      val contactOpalLabel = resources.getString(R.string.max_cards_contactless_button_text)
      val clickContactOpal = CloseScreenLambda(viewModel)

      val backToWebsiteLabel = resources.getString(R.string.back_to_website)
      // This second button shows the back_to_website_message dialog on the navigation surface
      // instead of closing it.
      val clickBackToWebsite = ShowErrorMessageLambda(viewModel)

      // Dismissing the dialog closes the navigation surface, just as the first button does.
      val dismiss = CloseProgressLambda(viewModel)
      viewModel.promptsComponent.showTextDialog(
          title, message, contactOpalLabel, clickContactOpal,
          backToWebsiteLabel, clickBackToWebsite, onDismissAction = dismiss
      )
    } else if (error is RateLimitException) {
      resetLoadingState(viewModel)

      val resources = viewModel.resources
      val title = resources.getString(R.string.too_many_login_attempts_title)
      val message = resources.getString(R.string.too_many_login_attempts_message)
      val contactOpalLabel = resources.getString(R.string.too_many_login_attempts_button_text)
      // One button with no click action; cancelable = true lets the user dismiss it.
      viewModel.promptsComponent.showTextDialog(title, message, contactOpalLabel, cancelable = true)
    } else if (error is ReceiptException) {
      resetLoadingState(viewModel)

      val resources = viewModel.resources
      val title = resources.getString(R.string.link_opal_card_receipt_failure_title)
      val message = resources.getString(R.string.link_opal_card_receipt_failure_description)
      val contactOpalLabel = resources.getString(R.string.link_opal_card_receipt_failure_button_text)
      // Same one-button, cancelable shape as the rate-limit dialog, and no analytics event is
      // recorded.
      viewModel.promptsComponent.showTextDialog(title, message, contactOpalLabel, cancelable = true)
    } else if (error is NotificationException || error is BalanceException || error is PaymentException) {
      // Fetch the user's cards again
      val disposables = viewModel.disposables
      // Only the Single type is checked at runtime; the List<CtpCard> element type is not, since
      // generic arguments are erased.
      @Suppress("UNCHECKED_CAST")
      val request = viewModel.cpcUseCaseFactory.loadCpcTrips() as io.reactivex.rxjava3.core.Single<List<au.com.calvelix.travel.application.domain.models.CtpCard>>
      val cards = viewModel.dispatcher.createSession(request)
      // Success goes to CardListConsumer and failure goes to CardFetchErrorConsumer. This branch
      // itself does not reset the loading state.
      val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<List<au.com.calvelix.travel.application.domain.models.CtpCard>>(CardListConsumer(viewModel), CardFetchErrorConsumer(viewModel))
      cards.subscribe(observer)
      // The observer is added to the presenter's disposables so that the fetch can be disposed
      // together with its other subscriptions.
      disposables.add(observer)
    } else {
      resetLoadingState(viewModel)
      // Catch-all branch that records failed_unsuccessful under step_2.
      viewModel.trackEvent(mapOf("step_2" to "failed_unsuccessful"))

      val resources = viewModel.resources
      val title = resources.getString(R.string.new_card_unable_to_save_title)
      val message = resources.getString(R.string.new_card_unable_to_save_description)
      // Plain dialog with only a title and a message, and no button callbacks.
      viewModel.promptsComponent.showDialog(title, message)
    }
  }

  companion object {
    /**
     * Hides the loading indicator and sets the toolbar title back to the menu_default string. Each
     * dialog branch above and CardFetchErrorConsumer call it.
     */
    fun resetLoadingState(viewModel: DraraNixPresenter) {
      viewModel.loadingState.hideLoading()
      val title = viewModel.resources.getString(R.string.menu_default)
      viewModel.toolbar.setTitle(title)
    }
  }

}
