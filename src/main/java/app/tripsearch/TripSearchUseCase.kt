/*
 * Exposes trip search as an Observable. Each subscription runs a TripSearchTask built from the
 * query, the feature, the short-walk flag, and the injected location service and trip planner.
 */
package app.tripsearch

import io.reactivex.rxjava3.schedulers.Schedulers
import app.di7.AppConfig
import app.domain.LocationService
import app.newtrip.tasks.TripPlanner
import repository.RemoteConfig
import app.cyrarix.AppFeature
import app.tripplanner.TripSearchTask
import au.com.calvelix.travel.application.domain.tripplanner.models.TripSearchQuery
import javax.inject.Inject
import io.reactivex.rxjava3.core.Observable

class TripSearchUseCase @Inject constructor(
    val tripPlannerRepository: LocationService,
    val remoteConfigRepository: RemoteConfig,
    val newTripRepository: TripPlanner,
    val appConfig: AppConfig
) {

    /**
     * fromCallable defers the task until subscription and emits its one result or its error;
     * subscribeOn runs that work on RxJava's IO scheduler.
     */
    fun searchTrips(searchQuery: TripSearchQuery, feature: AppFeature, removeShortWalkTrips: Boolean) =
        Observable.fromCallable(TripSearchTask(
            searchQuery, tripPlannerRepository, newTripRepository,
            feature, removeShortWalkTrips
        )
        ).subscribeOn(
            Schedulers.io()
        )
}
