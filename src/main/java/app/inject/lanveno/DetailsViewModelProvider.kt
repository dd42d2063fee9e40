/*
 * Adapts OnDemandUserVerifyViewModelFactory to the Provider type that LanveNoComponent's view
 * model map holds, and checks each result for null.
 */
package app.inject.lanveno

import app.journey.OnDemandUserVerifyViewModel
import app.journey.OnDemandUserVerifyViewModelFactory
import javax.inject.Provider
import dagger.internal.Factory
import dagger.internal.Preconditions
import app.inject.lanveno.RepositoryModule as ComponentModule

/**
 * Serves OnDemandUserVerifyViewModel in LanveNoComponent.viewModelFactory. Each get() takes
 * a view model from OnDemandUserVerifyViewModelFactory.
 */
class DetailsViewModelProvider(
    private val component: ComponentModule,
    viewModelProvider: OnDemandUserVerifyViewModelFactory,
) : Factory<Any> {
    private val viewModelProvider: Provider<OnDemandUserVerifyViewModel> =
        viewModelProvider as Provider<OnDemandUserVerifyViewModel>

    /**
     * Each call asks the factory for a new view model. A null ends in an exception here instead of
     * reaching whoever asked the map.
     */
    override fun get(): Any {
        val viewModel = viewModelProvider.get()
        Preconditions.checkNotNullFromProvides(viewModel)
        return viewModel
    }
}
