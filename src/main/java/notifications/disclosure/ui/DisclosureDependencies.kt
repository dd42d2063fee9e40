package notifications.disclosure.ui

import app.contracts.AnalyticsComponent
import app.core.view.RegistrationView
import au.com.calvelix.travel.application.presentation.common.notificationspermission.notificationsdisclosure.NotificationsDisclosureViewModel
import javax.inject.Provider

/**
 * Builds a new notifications disclosure view model on each get() from the analytics and the
 * activity's notifications permission component.
 */
class DisclosureDependencies(
    private val analyticsProvider: Provider<AnalyticsComponent>,
    private val permissionComponentProvider: Provider<*>,
) : Provider<NotificationsDisclosureViewModel> {
    override fun get(): NotificationsDisclosureViewModel {
        return NotificationsDisclosureViewModel(
            analyticsProvider.get(),
            permissionComponentProvider.get() as RegistrationView
        )
    }
}
