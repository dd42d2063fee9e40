package app.newtrip.tasks

import app.domain.LocationService
import executor.ExecutorServiceWrapper
import app.remoteconfig3.AppPreferences
import repository.RemoteConfig
import au.com.calvelix.travel.application.domain.tripplanner.models.Placement
import app.cyrarix.Trip2
import javax.inject.Inject

/**
 * Wraps repository calls in tasks; the repositories are public so TripSearchMapper and
 * fetchTripsLimited can read them.
 */
class TripRepositoryFacade @Inject constructor(
    val newTripRepository: TripPlanner,
    val tripPlannerRepository: LocationService,
    val executorServiceWrapper: ExecutorServiceWrapper,
    private val remoteConfigRepository: RemoteConfig,
    private val applicationConfigRepository: AppPreferences,
) {

    fun saveTrip(trip: Trip2): io.reactivex.rxjava3.core.Completable {
        return io.reactivex.rxjava3.core.Completable.fromCallable(SaveTripTask(trip, newTripRepository))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    }

    fun placeTrip(
        target: Trip2,
        anchor: Trip2,
        placement: Placement,
    ): io.reactivex.rxjava3.core.Single<Any> {
        // Int.MAX_VALUE removes any practical cap on the trips fetched after placing.
        val fetchTripsTask = FetchTripsTask(Int.MAX_VALUE, newTripRepository, null)
        val task = PlaceTripTask(
            target, anchor, placement,
            newTripRepository, fetchTripsTask
        )
        return io.reactivex.rxjava3.core.Single.fromCallable(task)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    }

    companion object {
        @JvmStatic
        fun fetchTripsLimited(updateData: TripRepositoryFacade, limit: Int): io.reactivex.rxjava3.core.Single<Any> {
            val task = FetchTripsTask(limit, updateData.newTripRepository, null)
            return io.reactivex.rxjava3.core.Single.fromCallable(task).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        }
    }

    /** The saved trips, at most [limit], read on the io scheduler. */
    @Suppress("UNCHECKED_CAST")
    fun fetchTripsLimited(limit: Int): io.reactivex.rxjava3.core.Single<List<Trip2>> =
        fetchTripsLimited(this, limit).map { it as List<Trip2> }

    /** The remote config and preferences the install-type check reads (NewTripGalreTorView). */
    val remoteConfig: RemoteConfig get() = remoteConfigRepository
    val preferences: AppPreferences get() = applicationConfigRepository

    /**
     * Gives the saved stops that still carry an EFA id their global (TSN) id. When every stop is
     * updated the trip planner's state turns true, which the saved-trip screens wait for; the
     * result is the list of ids that were sent for update.
     */
    fun updateSavedLocations(): io.reactivex.rxjava3.core.Single<List<String>> =
        io.reactivex.rxjava3.core.Single.fromCallable(EfaIdUpdateTask(executorServiceWrapper, newTripRepository, TripSearchMapper(this)))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())

    fun loadTrips(): io.reactivex.rxjava3.core.Observable<*> {
        return newTripRepository.state.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    }
}
