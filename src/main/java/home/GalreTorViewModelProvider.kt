/*
 * Turns a SearchViewModelFactory into a Dagger Factory whose get() returns a view model from it.
 */
package home

import app.home.recenttrips.SearchViewModel
import app.home.recenttrips.ViewModelFactory as SearchViewModelFactory
import javax.inject.Provider
import dagger.internal.Factory
import dagger.internal.Preconditions

class GalreTorViewModelProvider(
    val module: HomeModule,
    viewModel: SearchViewModelFactory
) : Factory<SearchViewModel> {

    /**
     * The cast happens at construction, so a factory that is not a Provider fails there.
     */
    val viewModelProvider = viewModel as Provider<SearchViewModel>

    override fun get(): SearchViewModel {
        val model = viewModelProvider.get()
        // Throws NullPointerException if the factory returns null.
        Preconditions.checkNotNullFromProvides(model)
        return model
    }
}
