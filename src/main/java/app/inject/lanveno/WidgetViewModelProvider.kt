/*
 * Adapts TripsViewModelFactory to the Provider type of LanveNoComponent's view model map. It
 * applies the same null check as the other two view model providers.
 */
package app.inject.lanveno

import app.ondemand.home.TripsViewModel
import app.ondemand.home.TripsViewModelFactory
import javax.inject.Provider
import dagger.internal.Factory
import dagger.internal.Preconditions
import app.inject.lanveno.RepositoryModule as ComponentModule

/**
 * Serves TripsViewModel in LanveNoComponent.viewModelFactory. Each get() takes a view model
 * from TripsViewModelFactory.
 */
class WidgetViewModelProvider(
    private val component: ComponentModule,
    viewModelProvider: TripsViewModelFactory,
) : Factory<Any> {
    private val viewModelProvider: Provider<TripsViewModel> =
        viewModelProvider as Provider<TripsViewModel>

    /**
     * A null from the factory ends in an exception here rather than reaching the map's caller.
     */
    override fun get(): Any {
        val viewModel = viewModelProvider.get()
        Preconditions.checkNotNullFromProvides(viewModel)
        return viewModel
    }
}
