package app.notification.callbacks

import au.com.calvelix.travel.application.presentation.notification.preference.NotificationPreferencePresenter

/**
 * Handles migration success by showing a message and refreshing the subscriptions.
 */
class MigrationSucceedAction(
    private val presenter: NotificationPreferencePresenter
) : Function0<Unit> {
    override fun invoke() {
        // The message is shown before the list reloads, and the refresh is requested with true.
        presenter.promptsComponent.showSnackbar(R.string.migration_succeed_message)
        presenter.refreshSubscriptions(true)
    }
}
