package app.notification.callbacks

import au.com.calvelix.travel.application.presentation.notification.preference.NotificationPreferencePresenter

/**
 * Handles migration failure by displaying an error to the user.
 */
class MigrationFailedAction(
    private val presenter: NotificationPreferencePresenter
) : Function0<Unit> {
    override fun invoke() {
        // Only the load error is shown; the subscription list is not refreshed.
        presenter.viewSurface.showLoadError()
    }
}
