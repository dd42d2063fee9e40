/*
 * A saved-state ViewModel factory that builds NotificationDetailsViewModel from the injected
 * dependencies plus the notification id and origin it was given. No default arguments are passed
 * to the base class. create ignores key, modelClass and handle, so it builds this one view model
 * type whatever class is asked for.
 */
package notification.details

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import au.com.calvelix.travel.application.presentation.notification.details.NotificationDetailsViewModel

class NotificationDetailsViewModelFactory(owner: SavedStateRegistryOwner, private val dependencies: NotificationDetailsDependencies, private val notificationId: Int, private val origin: String): AbstractSavedStateViewModelFactory(owner, null) {

    public override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        val viewModel = NotificationDetailsViewModel(
            notificationUseCaseFactory = dependencies.notificationUseCaseFactory,
            analyticsComponent = dependencies.analyticsComponent,
            bannerComponent = dependencies.bannerComponent,
            notificationId = notificationId,
            origin = origin,
            dispatcherProvider = dependencies.dispatcherProvider
        )
        // Callers must request NotificationDetailsViewModel; for any other T, the
        // ClassCastException appears where the caller uses the result.
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }
}
