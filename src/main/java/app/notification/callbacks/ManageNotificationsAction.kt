/*
 * Records a MANAGE origin in analytics, then opens the travel notifications screen for the
 * presenter's origin.
 */
package app.notification.callbacks

import au.com.calvelix.travel.application.presentation.notification.preference.NotificationPreferencePresenter
import app.galrinia.flow.GalriNiaState.Origin2

/**
 * Opens the notifications manager.
 */
class ManageNotificationsAction(
    private val presenter: NotificationPreferencePresenter
) : Function0<Unit> {
    override fun invoke() {
        // Tracking runs first, so the event is recorded before navigation starts.
        presenter.analyticsComponent.trackOrigin(Origin2.MANAGE)
        presenter.notificationRouter.openTravelNotifications(presenter.origin)
    }
}
