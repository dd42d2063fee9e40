/*
 * RxJava consumer for a loaded disruption list; each call reads the presenter's view surface and
 * updates it.
 */
package au.com.calvelix.travel.application.presentation.home.notification

import au.com.calvelix.travel.application.domain.models.notification.DisruptionNotification

class DisruptionsAcceptor(private val presenter: NotificationPresenter) : io.reactivex.rxjava3.functions.Consumer<List<DisruptionNotification>> {
    override fun accept(notifications: List<DisruptionNotification>) {
        with(presenter.viewSurface) {
            showLoading()
            hideLoading()
            clearError()
            // An empty list shows the empty state instead of an empty disruptions list.
            if (notifications.isNotEmpty()) {
                showDisruptions(notifications)
            } else {
                showEmptyState()
            }
        }
    }
}
