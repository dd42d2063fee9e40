/*
 * Hands out the view model from the injected provider on each get call, and fails through Dagger's
 * null check if the provider returns null.
 */
package app.di8

import au.com.calvelix.travel.application.presentation.common.notificationspermission.notificationsdisclosure.NotificationsDisclosureViewModel
import dagger.internal.Factory
import dagger.internal.Preconditions

class NotificationsDisclosureViewModelFactory(
    private val component: StabilityMarkerE,
    private val viewModelProvider: javax.inject.Provider<NotificationsDisclosureViewModel>,
) : Factory<NotificationsDisclosureViewModel> {

    override fun get(): NotificationsDisclosureViewModel {
        // Each call asks the provider again, so how that provider is bound decides whether
        // instances are shared.
        val viewModel = viewModelProvider.get()
        Preconditions.checkNotNullFromProvides(viewModel)
        return viewModel
    }
}
