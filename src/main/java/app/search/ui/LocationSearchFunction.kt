package app.search.ui

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.LocationSearchViewModel
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Maps a searchable query to the locations the trip planner service finds for it, read on the io
 * scheduler.
 */
internal class LocationSearchFunction(
    private val viewModel: LocationSearchViewModel,
) : Function<String, ObservableSource<List<OpalLocation>>> {
    override fun apply(query: String): ObservableSource<List<OpalLocation>> =
        Observable.fromCallable { viewModel.tripPlannerUseCaseFactory.tripPlannerRepository.searchLocations(query) }
            .subscribeOn(Schedulers.io())
}
