package searchresult

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.LocationSearchViewModel
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import io.reactivex.rxjava3.functions.Consumer

/**
 * Hands the saved locations matching the query to the search state, where the results collector
 * lists them first.
 */
class SearchResultConsumer(private val viewModel: LocationSearchViewModel) : Consumer<List<OpalLocation>> {
    override fun accept(locations: List<OpalLocation>) {
        viewModel.placeholderState.pastLocations.value = locations
    }
}
