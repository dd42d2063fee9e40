/*
 * Turns a TripSearchViewModelFactory into a Dagger Factory whose get() returns a view model from
 * it.
 */
package home

import factory.TripSearchViewModel
import factory.ConfigFactory as TripSearchViewModelFactory
import javax.inject.Provider
import dagger.internal.Factory
import dagger.internal.Preconditions

class OverlayViewModelProvider(
    val module: HomeModule,
    viewModel: TripSearchViewModelFactory
) : Factory<TripSearchViewModel> {

    /**
     * The cast happens at construction, so a factory that is not a Provider fails there.
     */
    val viewModelProvider = viewModel as Provider<TripSearchViewModel>

    override fun get(): TripSearchViewModel {
        val model = viewModelProvider.get()
        // Throws NullPointerException if the factory returns null.
        Preconditions.checkNotNullFromProvides(model)
        return model
    }
}
