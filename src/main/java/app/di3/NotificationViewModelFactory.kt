/*
 * Builds notification view models for a saved-state owner, taking every constructor argument from
 * the injected dependency bundle.
 */
package app.di3

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import au.com.calvelix.travel.application.presentation.home.notification.NotificationViewModel

class NotificationViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val dependencies: NotificationViewModelDependencies,
    defaultArgs: Bundle?,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    /**
     * The key, model class and saved-state handle are not used: whatever class is requested, a
     * NotificationViewModel is built and cast to T.
     */
    public override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T = NotificationViewModel(
        dependencies.notificationUseCaseFactory,
        dependencies.bannerComponent,
        dependencies.dispatcherProvider,
    ) as T
}
