/*
 * Success consumer for the suggestions request. It hides loading, resets the toolbar title, and
 * then passes the list to the SuggestionsResultHandler, which chooses the next screen.
 */
package app.notification.selectcard

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import au.com.calvelix.travel.application.presentation.notification.selectcard.NotificationsSelectLorvaRioPresenter
import io.reactivex.rxjava3.functions.Consumer

class SuggestionsResultConsumer<T>(
    private val presenter: NotificationsSelectLorvaRioPresenter,
    private val callback: SuggestionsResultHandler
): Consumer<List<NotificationSubscriptionDetails>> {

    override fun accept(suggestions: List<NotificationSubscriptionDetails>) {
        presenter.loading.hideLoading()
        presenter.toolbar.setTitle(R.string.title_select_opal_card)
        // Empty lists are passed on unchanged, because the handler decides what an empty result
        // means.
        callback(suggestions)
    }
}
