/*
 * Wraps blocking stop searches in RxJava Singles that run on the io scheduler. searchStops hands
 * its arguments and the trip planner to LocationSearchTask. searchStopsWithFeature runs
 * StopSearchCallable against the departure board repository. The blocking helper reuses the second
 * with no exclusions, the departure-board feature and no flagged filter. It waits for the result
 * and converts each stop to an OpalLocation.
 */
package app.domain.galretor

import io.reactivex.rxjava3.core.Single
import app.newtrip.tasks.LocationSearchTask
import app.newtrip.tasks.TripPlanner
import repository.DepartureBoardRepository
import app.cyrarix.AppFeature
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import app.cyrarix.toOpalLocation
import javax.inject.Inject

class GalreTorInteractor @Inject constructor(
    val galreTorRepository: DepartureBoardRepository,
    private val newTripRepository: TripPlanner
) {

    /**
     * fromCallable defers the work, so the search runs only when the Single is subscribed, and
     * each subscription runs it again.
     */
    fun searchStops(
        limit: Int,
        excludedLocations: Set<OpalLocation>,
        selectedModes: Set<TransportMode>,
        filterString: String
    ): Single<app.tasks.LocationsTask.LocationsResult> {
        // subscribeOn moves the callable's blocking work onto the io scheduler, so a subscriber on
        // the main thread does not block.
        return io.reactivex.rxjava3.core.Single.fromCallable(
            LocationSearchTask(
                limit,
                excludedLocations,
                selectedModes,
                newTripRepository,
                filterString
            )
        )
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    }

    /**
     * The results are stops for the query, modes and feature, minus any id in excludedIds. When
     * filterFlagged is true, only stops whose isGlobalId is true are kept.
     */
    fun searchStopsWithFeature(
        query: String,
        transportModes: Set<TransportMode>,
        excludedIds: List<String>,
        feature: AppFeature,
        filterFlagged: Boolean
    ): Single<List<GalreTorStop>> {
        return io.reactivex.rxjava3.core.Single.fromCallable(
            StopSearchCallable(
                query,
                transportModes,
                excludedIds,
                feature,
                galreTorRepository,
                filterFlagged
            )
        )
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    }

    /**
     * The stops of [modes] the stop search finds for query; blocks, so call it off the main
     * thread.
     */
    fun searchForStopsOrPlaces(query: String, modes: Set<TransportMode>): List<OpalLocation> =
        searchStopsWithFeature(query, modes, emptyList(), AppFeature.DEPARTURE_BOARD, false)
            .blockingGet().map { it.toOpalLocation() }
}
