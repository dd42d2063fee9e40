/*
 * Supplies LanteRoAccountViewModel to Dagger by passing each get call to a wrapped provider and
 * checking the result.
 */
package app.lantero.account

import dagger.internal.Factory
import di.AppComponent
import dagger.internal.Preconditions
import javax.inject.Provider

class LanteRoAccountViewModel_Factory(
    private val module: AppComponent,
    viewModelProvider: Provider<*>
) : Factory<LanteRoAccountViewModel> {
    private val viewModelProvider: Provider<LanteRoAccountViewModel>

    init {
        // This cast is unchecked, so a provider of another type fails with a ClassCastException
        // only when get is called.
        this.viewModelProvider = viewModelProvider as Provider<LanteRoAccountViewModel>
    }

    override fun get(): LanteRoAccountViewModel {
        val viewModel = viewModelProvider.get()
        // Throws if the provider returned null.
        Preconditions.checkNotNullFromProvides(viewModel)
        return viewModel
    }
}
