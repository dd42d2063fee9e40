package app.notification.callbacks

import au.com.calvelix.travel.application.presentation.notification.preference.NotificationPreferencePresenter
import tracking.NotificationEvents.Origin2

/**
 * Opens the notifications manager.
 */
class ManageNotificationsAction(
    private val presenter: NotificationPreferencePresenter
) : Function0<Unit> {
    override fun invoke() {
        // Analytics always reports MANAGE, while navigation passes on the presenter's own origin.
        presenter.analytics.trackManageNotificationsOpened(Origin2.MANAGE)
        presenter.router.openManageNotifications(presenter.origin)
    }
}
