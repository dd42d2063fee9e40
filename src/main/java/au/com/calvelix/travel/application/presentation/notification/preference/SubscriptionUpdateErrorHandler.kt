/*
 * Handles a failed single-subscription update by reloading the presenter's list without redrawing,
 * resetting that row's checkbox and adjusting the banner.
 */
package au.com.calvelix.travel.application.presentation.notification.preference

import app.error.NoConnectionException
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import io.reactivex.rxjava3.functions.Consumer

class SubscriptionUpdateErrorHandler(private val presenter: NotificationPreferencePresenter, private val subscriptionDetails: NotificationSubscriptionDetails, private val enabled: Boolean) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        presenter.refreshSubscriptions(false)
        // The index comes from the freshly sorted list, and indexOfFirst yields -1 when no id
        // matches; passing !enabled puts the toggle back, so a failed enable is set to unchecked.
        presenter.viewSurface.updateSubscriptionChecked(presenter.subscriptions.indexOfFirst { it.id == subscriptionDetails.id }, !enabled)
        when(throwable) {
            is NoConnectionException -> presenter.bannerComponent.removeBanner {}
            else -> presenter.bannerComponent.showMessage(R.string.notification_migration_error, null)
        }
    }
}
