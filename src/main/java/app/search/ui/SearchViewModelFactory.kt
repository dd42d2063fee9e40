package app.search.ui

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.LocationSearchViewModel
import kotlinx.coroutines.Dispatchers

/**
 * Builds the [LocationSearchViewModel] of the location search screen from the screen's
 * [SearchDependencies]. The other endpoint of the trip is the point whose location is left out
 * of the results; the destination search uses the alternative placeholder text. Its collectors run on
 * the main thread, as the search results reach LocationsConsumer: ResultsCombiner writes after it.
 */
class SearchViewModelFactory(
    private val activity: Activity,
    private val dependencies: SearchDependencies,
    private val isOrigin: Boolean,
    private val otherEndpoint: TripPoint?,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = with(dependencies) {
        LocationSearchViewModel(
            analytics,
            searchConfig,
            recentSearchFactory,
            trips,
            errors,
            prompts,
            resources,
            accessibility,
            tripPlanner,
            newTrip,
            Dispatchers.Main,
            otherEndpoint,
            !isOrigin,
        ) as T
    }
}
