/*
 * Bundles the use case, banner presenter and dispatcher provider into one injectable object for
 * the notification view model factory.
 */
package app.di3

import app.banner2.BannerPresenter as BannerComponent
import app.banner2.BannerPresenter
import app.coroutines.CoroutineDispatcherProvider
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import javax.inject.Inject

class NotificationViewModelDependencies @Inject constructor(
    val notificationUseCaseFactory: NotificationsUseCase,
    bannerComponent: BannerComponent,
    val dispatcherProvider: CoroutineDispatcherProvider
) {
    /**
     * BannerComponent is only an import alias of BannerPresenter.
     */
    val bannerComponent: BannerPresenter = bannerComponent
}
