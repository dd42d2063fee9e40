package home

import app.home.recenttrips.SearchViewModel
import app.home.recenttrips.SearchViewModelFactory
import javax.inject.Provider

class GalreTorViewModelProvider(
    val module: HomeModule,
    viewModel: SearchViewModelFactory
) : Lb.e<SearchViewModel> {

    /**
     * The cast throws at construction if the factory does not implement Provider.
     */
    val viewModelProvider = viewModel as Provider<SearchViewModel>

    override fun get(): SearchViewModel {
        val model = viewModelProvider.get()
        Lb.d_2.d(model)
        return model
    }
}
