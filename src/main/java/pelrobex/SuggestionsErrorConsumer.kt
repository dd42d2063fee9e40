/*
 * Error path of the suggestions load on SelectCardPresenter. It clears the loading state and then
 * shows a non-cancelable two-button dialog, chosen by exception type. A NoConnectionException gets
 * the no-connection texts and ViewCloseAction, and any other error gets the general error texts
 * and ViewDismissAction. In both dialogs Try again reruns the load through one RetryLoadLambda
 * built from the same presenter, card and callback.
 */
package pelrobex

import app.contracts.showResourceDialogWithoutNeutral

import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.Card
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification
import au.com.calvelix.travel.application.presentation.galrinia.selectcard.SelectCardPresenter
import au.com.calvelix.travel.application.presentation.galrinia.selectcard.ViewCloseAction
import au.com.calvelix.travel.application.presentation.galrinia.selectcard.ViewDismissAction
import app.contracts.DialogPresenter
import app.error.NoConnectionException
import io.reactivex.rxjava3.functions.Consumer

/** Consumer that handles a failed suggestions load: hides the loading indicator, restores
 * the toolbar title and shows an alert dialog that lets the user try again */
class SuggestionsErrorConsumer<T : Any>(
    private val viewModel: SelectCardPresenter,
    private val card: Card,
    private val callback: (suggestions: List<SmartNotification>) -> Unit
) : Consumer<T> {

    override fun accept(error: T) {
        // If T is not a Throwable, this cast throws ClassCastException; if it succeeds, error is
        // smart-cast so the when below can test exception types.
        error as Throwable

        // Both steps run before the dialog is chosen, so neither branch leaves the loading
        // indicator or the changed title on screen.
        viewModel.loadingComponent.hideLoading()
        viewModel.toolbarComponent.setTitle(R.string.title_smart_notifications_select_trip)

        val retryLoad = RetryLoadLambda(this.viewModel, this.card, callback)

        when (error) {
            is NoConnectionException -> {
                viewModel.promptsComponent.showResourceDialogWithoutNeutral(
                    titleResId = R.string.shared_no_connection_general_title,
                    messageResId = R.string.shared_no_connection_general_message,
                    positiveResId = R.string.shared_try_again_button,
                    positiveAction = RetryActionLambda(retryLoad),
                    negativeResId = R.string.shared_close_button,
                    negativeAction = ViewCloseAction(viewModel),
                    cancelable = false
                )
            }
            else -> {
                viewModel.promptsComponent.showResourceDialogWithoutNeutral(
                    titleResId = R.string.smart_notifications_select_card_general_error_title,
                    messageResId = R.string.smart_notifications_select_card_general_error_message,
                    positiveResId = R.string.shared_try_again_button,
                    positiveAction = CallbackWrapperLambda(retryLoad, 0),
                    negativeResId = R.string.shared_close_button,
                    negativeAction = ViewDismissAction(viewModel),
                    cancelable = false
                )
            }
        }
    }
}
