package app.search.ui

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.LocationSearchViewModel
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Maps a searchable query to the locations the trip planner service finds for it, read on the io
 * scheduler and handed to the consumer on the main thread, where ResultsCombiner also writes.
 */
internal class LocationSearchFunction(
    private val viewModel: LocationSearchViewModel,
) : Function<String, ObservableSource<List<OpalLocation>>> {
    override fun apply(query: String): ObservableSource<List<OpalLocation>> =
        Observable.fromCallable { viewModel.tripPlannerUseCaseFactory.tripPlannerRepository.searchLocations(query) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
