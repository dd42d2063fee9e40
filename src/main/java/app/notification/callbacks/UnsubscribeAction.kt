/*
 * Logs an unsubscribe analytics event, then passes the subscription's id to the presenter's
 * updateSubscriptions as a one-item list.
 */
package app.notification.callbacks

import android.os.Bundle
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import au.com.calvelix.travel.application.presentation.notification.preference.NotificationPreferencePresenter

/**
 * Unsubscribes from the given subscription via this preference screen.
 */
class UnsubscribeAction(
    private val presenter: NotificationPreferencePresenter,
    private val details: NotificationSubscriptionDetails
) : Function0<Unit> {
    override fun invoke() {
        val id = details.id
        presenter.analyticsComponent.logFirebaseEvent(Bundle().apply { putString("action", "unsubscribed") }, "notifications")
        // A subscription without an id is only logged; no update is requested.
        if (id != null)
            presenter.updateSubscriptions(listOf(id))
    }
}
