package home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.lifecycle.viewmodel.compose.viewModel
import recenttrips.RecentTripsComponent
import app.home.recenttrips.SearchViewModel

class RecentTripsComposable(val homeFragment: HomeFragment) :
        Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer, int: Int) {
        val viewModelFactory = homeFragment.viewModelFactory

        // The invoke int is not forwarded; a fixed 8 goes instead. viewModel() reuses one instance
        // per owner across recompositions.
        RecentTripsComponent(
            viewModel = viewModel<SearchViewModel>(factory = viewModelFactory),
            composer = composer,
            i = 8
        )
    }
}
