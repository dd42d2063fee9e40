/*
 * Injected holder that bundles what the notification details screen needs, so
 * NotificationDetailsViewModelFactory takes one object. accessibilityComponent is only a
 * constructor parameter and is stored nowhere. accessibilityHelper is lateinit, so reading it
 * before it is assigned throws.
 */
package notification.details

import app.contracts.AccessibilityHelper
import app.contracts.AnalyticsComponent
import app.banner2.BannerPresenter
import app.analytics3.AccessibilityAnnouncer
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import javax.inject.Inject
import app.coroutines.CoroutineDispatcherProvider

class NotificationDetailsDependencies @Inject constructor(
    val analyticsComponent: AnalyticsComponent,
    accessibilityComponent: AccessibilityAnnouncer,
    val notificationUseCaseFactory: NotificationsUseCase,
    val resourcesSurface: ResourceProvider,
    bannerComponent: BannerPresenter,
    val dispatcherProvider: CoroutineDispatcherProvider
) {
    lateinit var accessibilityHelper: AccessibilityHelper
    /**
     * Kept as a property so the factory and the view model can reach the banner presenter.
     */
    val bannerComponent: BannerPresenter = bannerComponent
}
