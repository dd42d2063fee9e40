package home

import factory.TripSearchViewModel
import app.newtrip.tasks.TripSearchViewModelFactory
import javax.inject.Provider

class OverlayViewModelProvider(
    val module: HomeModule,
    viewModel: TripSearchViewModelFactory
) : Lb.e<TripSearchViewModel> {

    /**
     * Like the search provider, this throws at construction unless the factory implements
     * Provider.
     */
    val viewModelProvider = viewModel as Provider<TripSearchViewModel>

    override fun get(): TripSearchViewModel {
        val model = viewModelProvider.get()
        Lb.d_2.d(model)
        return model
    }
}
