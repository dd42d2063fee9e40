/*
 * Holds the collaborators that the More screen's notifications section needs, but has no logic of
 * its own; MoreNotificationsSectionView reads its router and analyticsComponent directly when a
 * row is tapped.
 */
package au.com.calvelix.travel.application.presentation.more.notificattions

import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import app.contracts.AnalyticsComponent
import javax.inject.Inject
import mvp.BasePresenter
import app.helpfeedback.BoundsHolder as ActivityHolder

class MoreNotificationsPresenter @Inject constructor(
    val viewSurface: MoreNotificationsView,
    val router: ActivityHolder,
    val notificationsUseCaseFactory: NotificationsUseCase,
    val analyticsComponent: AnalyticsComponent
) : BasePresenter() {

    interface MoreNotificationsView {
        fun showSetUpNotifications()
        fun hideSetUpNotifications()
        fun hideManageTravelNotification()
        fun showManageTravelNotification()
    }
}
