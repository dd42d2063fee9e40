/*
 * Turns a tapped subscription into a settings screen for adding its return trip. It looks up the
 * presenter's stored copy by id, builds an ADD_RETURN config around one reversed leg, and hands it
 * to the router with the presenter's origin.
 */
package app.notification.callbacks

import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import au.com.calvelix.travel.application.domain.notification.model.NotificationSubscriptionLeg
import au.com.calvelix.travel.application.presentation.notification.NotificationSubscriptionSettingsConfig
import au.com.calvelix.travel.application.presentation.notification.preference.NotificationPreferencePresenter

class AddReturnSubscriptionHandler(private val presenter: NotificationPreferencePresenter) : (NotificationSubscriptionDetails) -> Unit {
    override fun invoke(sub: NotificationSubscriptionDetails) {
        // Uses the presenter's stored copy matched by id, not the passed object; first throws
        // NoSuchElementException when no stored subscription has that id.
        val selected = presenter.subscriptions.first { it.id == sub.id }
        // Only days, id and product id carry over; the time window and message types are left at
        // the config's defaults.
        val config = NotificationSubscriptionSettingsConfig(
            mode = NotificationSubscriptionSettingsConfig.Mode.ADD_RETURN,
            legs = listOf(
                // the return leg swaps origin and destination
                NotificationSubscriptionLeg(
                    selected.efaProductId,
                    null,
                    selected.transportMode,
                    selected.destination,
                    selected.origin
                )
            ),
            daysOfWeek = selected.daysOfWeek,
            id = selected.id,
            efaProductId = selected.efaProductId
        )
        presenter.notificationRouter.openSubscriptionSettings(presenter.origin, config)
    }
}
