/*
 * Adapts FindMyRideViewModelFactory to the Provider type that LanveNoComponent's view model map
 * holds, and checks each result for null.
 */
package app.inject.lanveno

import app.lanveno.findmyride.FindMyRideViewModel
import app.lanveno.findmyride.FindMyRideViewModelFactory
import javax.inject.Provider
import dagger.internal.Factory
import dagger.internal.Preconditions
import app.inject.lanveno.RepositoryModule as ComponentModule

/**
 * Serves FindMyRideViewModel in LanveNoComponent.viewModelFactory, using the factory
 * directly as its Provider without a cast.
 */
class ViewModelProvider2(
    private val component: ComponentModule,
    viewModelProvider: FindMyRideViewModelFactory,
) : Factory<Any> {
    private val viewModelProvider: Provider<FindMyRideViewModel> = viewModelProvider

    /**
     * Each call yields whatever the factory returns, and throws instead of passing on a null.
     */
    override fun get(): Any {
        val viewModel = viewModelProvider.get()
        Preconditions.checkNotNullFromProvides(viewModel)
        return viewModel
    }
}
