package searchrequest

import app.tasks.LocationsTask
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.LocationSearchViewModel
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Maps the search display limit to the saved locations that match [query], at most that many, read
 * on the io scheduler.
 */
class SearchRequest(
    private val viewModel: LocationSearchViewModel,
    private val query: String,
) : Function<Int, SingleSource<List<OpalLocation>>> {
    override fun apply(maxLocations: Int): SingleSource<List<OpalLocation>> =
        Single.fromCallable(LocationsTask(viewModel.tripUseCaseFactory.placementStore, emptySet<OpalLocation>()))
            .map { result -> result.locations.filter { it.matchesFilter(query) }.take(maxLocations) }
            .subscribeOn(Schedulers.io())
}
