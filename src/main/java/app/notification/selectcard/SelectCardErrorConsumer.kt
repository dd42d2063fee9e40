/*
 * Handles errors from the card subscription request in the select-card flow. It ends loading,
 * restores the toolbar title and shows a two-button retry dialog. A missing connection and any
 * other error get different wording and different negative handlers. Both cases retry by calling
 * subscribeGalriNia again with the same card and callback.
 */
package app.notification.selectcard

import app.contracts.showResourceDialogWithoutNeutral
import app.error.NoConnectionException
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.models.Card
import au.com.calvelix.travel.application.presentation.notification.selectcard.ClearCheckboxLambda
import au.com.calvelix.travel.application.presentation.notification.selectcard.NotificationsSelectLorvaRioPresenter
import au.com.calvelix.travel.application.presentation.notification.selectcard.ResetCheckboxLambda
import io.reactivex.rxjava3.functions.Consumer

class SelectCardErrorConsumer<T>(
    private val presenter: NotificationsSelectLorvaRioPresenter,
    private val card: Card,
    private val callback: SuggestionsResultHandler
): Consumer<Throwable> {

    override fun accept(error: Throwable) {
        presenter.apply {
            loading.hideLoading()
            toolbar.setTitle(R.string.title_select_opal_card)
            // The retry closure captures card and callback, so a retry repeats the failed request
            // with the same inputs and sends its results to the same handler.
            val f = { subscribeGalriNia(card, callback) }
            // 2131951947 and 2131951916 are the positive and negative button labels
            if (error is NoConnectionException) {
                prompts.showResourceDialogWithoutNeutral(
                    R.string.error_network,
                    R.string.message_retry_network_error,
                    R.string.select_card_error_text_2,
                    { f() },
                    R.string.select_card_error_text,
                    ClearCheckboxLambda(this),
                    false)
            } else {
                prompts.showResourceDialogWithoutNeutral(
                    R.string.error_generic,
                    R.string.message_retry_generic_error,
                    R.string.select_card_error_text_2,
                    { f() },
                    R.string.select_card_error_text,
                    ResetCheckboxLambda(this),
                    false)
            }
        }
    }
}
