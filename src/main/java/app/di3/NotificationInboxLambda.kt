/*
 * Holds a notification list, a resource provider and a click handler so the inbox list composable
 * can be invoked later through the Composer-and-Int function shape.
 */
package app.di3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.domain.models.notification.NotificationInboxItem
import au.com.calvelix.travel.application.presentation.home.notification.EventLambda
import au.com.calvelix.travel.application.presentation.home.notification.NotificationInboxComposables

class NotificationInboxLambda(
    private val notifications: List<NotificationInboxItem>,
    private val state: ResourceProvider,
    private val onItemClick: EventLambda,
    private val changed: Int
): Function2<Composer, Int, Unit> {
    /**
     * The p1 argument goes unused; the flags come from the captured changed value with its lowest
     * bit set, run through updateChangedFlags.
     */
    override fun invoke(composer: Composer, p1: Int) {
        NotificationInboxComposables.notificationList(
            notifications,
            state,
            onItemClick,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
