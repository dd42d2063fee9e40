package home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.lifecycle.viewmodel.compose.viewModel
import savedtrips.SavedTripsComponent
import factory.TripSearchViewModel

class SavedTripsComposable(val homeFragment: HomeFragment) :
        Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer, int: Int) {
        val viewModelFactory = homeFragment.viewModelFactory

        // The int argument is ignored in favour of 8. The view model is built through the
        // fragment's factory and reused per owner.
        SavedTripsComponent(
            viewModel = viewModel<TripSearchViewModel>(factory = viewModelFactory),
            composer = composer,
            i = 8
        )
    }
}
