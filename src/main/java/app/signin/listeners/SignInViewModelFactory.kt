/*
 * Creates the sign-in view model for a saved-state owner by passing the injected dependency bundle
 * and the launch arguments to its constructor.
 */
package app.signin.listeners

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import au.com.calvelix.travel.application.presentation.home.signin.SignInViewModel

internal class SignInViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val dependencies: SignInDependencies,
    private val arguments: Bundle?
) : AbstractSavedStateViewModelFactory(owner, arguments) {

    /**
     * Always builds a SignInViewModel whatever key, modelClass or handle is given, and the cast to
     * T is unchecked. Callers must therefore request SignInViewModel. The same arguments also go
     * to the base factory as its default arguments.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        return SignInViewModel(
            dependencies.useCaseFactory,
            dependencies.loadingStateComponent,
            dependencies.toolbarComponent,
            dependencies.promptsComponent,
            dependencies.resourcesSurface,
            dependencies.errorsComponent,
            dependencies.analyticsComponent,
            dependencies.newRelicComponent,
            dependencies.accessibilityComponent,
            dependencies.dispatcherProvider,
            arguments
        ) as T
    }
}
