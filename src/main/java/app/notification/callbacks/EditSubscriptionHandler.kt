/*
 * Opens the settings screen to edit an existing subscription. It logs an edit event, finds the
 * presenter's stored copy by id, copies its stored settings into an EDIT config and routes to it
 * with the presenter's origin. Unlike the return-trip handler, the leg keeps its direction, and
 * the time window and message types are carried over.
 */
package app.notification.callbacks

import android.os.Bundle
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import au.com.calvelix.travel.application.domain.notification.model.NotificationSubscriptionLeg
import au.com.calvelix.travel.application.presentation.notification.NotificationSubscriptionSettingsConfig
import au.com.calvelix.travel.application.presentation.notification.preference.TravelNotificationsActivity

class EditSubscriptionHandler(private val activity: TravelNotificationsActivity) : (NotificationSubscriptionDetails, Int) -> Unit {
    override fun invoke(sub: NotificationSubscriptionDetails, position: Int) {
        val presenter = activity.presenter
        // The event is logged before the lookup, so it is sent even when the lookup below throws.
        presenter.analyticsComponent.logFirebaseEvent(Bundle().apply { putString("preferences", "edit") }, "notifications")
        val selected = presenter.subscriptions.first { it.id == sub.id }
        // Trip details are asked for only when the stored subscription is active.
        val config = NotificationSubscriptionSettingsConfig(
            mode = NotificationSubscriptionSettingsConfig.Mode.EDIT,
            legs = listOf(
                NotificationSubscriptionLeg(
                    selected.efaProductId,
                    null,
                    selected.transportMode,
                    selected.origin,
                    selected.destination
                )
            ),
            tapOnTimeMin = selected.startTime,
            tapOnTimeMax = selected.endTime,
            daysOfWeek = selected.daysOfWeek,
            messageTypes = selected.messageTypes,
            shouldRenderTripDetails = selected.isActive,
            id = selected.id,
            efaProductId = selected.efaProductId
        )
        presenter.notificationRouter.openSubscriptionSettings(presenter.origin, config)
    }
}
