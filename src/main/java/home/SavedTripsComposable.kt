package home

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import savedtrips.SavedTripsComponent
import factory.TripSearchViewModel

@Composable
fun SavedTripsComposable(homeFragment: HomeFragment) {
        val viewModelFactory = homeFragment.viewModelFactory

        // The view model is built through the fragment's factory and reused per owner.
        SavedTripsComponent(
            viewModel = viewModel<TripSearchViewModel>(factory = viewModelFactory)
        )
}
