/*
 * Shows recent trips through a SearchViewModel built by the fragment's view model factory, so its
 * dependencies come from that factory.
 */
package home

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import app.home.recenttrips.RecentTripsComponent
import app.home.recenttrips.SearchViewModel

@Composable
fun RecentTripsComposable(homeFragment: HomeFragment) {
        val viewModelFactory = homeFragment.viewModelFactory

        // viewModel() reuses one instance per owner across recompositions.
        RecentTripsComponent(
            viewModel = viewModel<SearchViewModel>(factory = viewModelFactory)
        )
}
