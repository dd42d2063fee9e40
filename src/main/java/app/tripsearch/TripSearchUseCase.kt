package app.tripsearch

import Ic.a_2
import app.di7.AppConfig
import app.domain.LocationService
import app.newtrip.tasks.TripPlanner
import app.remoteconfig3.RemoteConfig
import app.cyrarix.AppFeature
import app.tripplanner.TripSearchTask
import au.com.calvelix.travel.application.domain.tripplanner.models.TripSearchQuery
import javax.inject.Inject
import rc.g

class TripSearchUseCase @Inject constructor(
    val tripPlannerRepository: LocationService,
    val remoteConfigRepository: RemoteConfig,
    val newTripRepository: TripPlanner,
    val appConfig: AppConfig
) {

    /**
     * Each call wraps a new TripSearchTask, so no search state carries over between calls;
     * removeShortWalkTrips goes straight to the task.
     */
    fun searchTrips(searchQuery: TripSearchQuery, feature: AppFeature, removeShortWalkTrips: Boolean) =
        g.i(TripSearchTask(
            searchQuery, tripPlannerRepository, newTripRepository,
            feature, removeShortWalkTrips
        )
        ).o(
            a_2.b
        )
}
