/*
 * Implements LocationService over three backends. Location search and trip planning go through the
 * DallaLix info client, saved coordinates are written to a local saved_location table, and
 * location lookup uses the features API. Lookup failures and response conversion failures reach
 * callers as RepositoryException.
 */
package app.di4

import app.domain.LocationService
import app.error.RepositoryException
import app.factory.DallaLixInfoApiClient
import app.factory.TripPlannerSearchResponseCast
import app.features.api.FeaturesApiProvider
import app.location.SavedLocationRepository
import app.opal.api.executeOrThrow
import O.SettingsStore
import app.cyrarix.AppFeature
import app.cyrarix.toOpalLocation
import app.tripplanner.SearchTripResult
import au.com.calvelix.travel.application.domain.tripplanner.models.TransportType
import au.com.calvelix.travel.application.domain.tripplanner.models.TripSearchQuery
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import com.mapbox.mapboxsdk.exceptions.ConversionException
import galretor.repository.toGalreTorStops
import javax.inject.Inject

class TripPlannerRepository @Inject constructor(
    private val dallaLixInfoApiClient: DallaLixInfoApiClient,
    private val saveLocationClient: SavedLocationRepository,
    fareClient: SettingsStore,
    private val onDemandClient: FeaturesApiProvider
) : LocationService {
    /**
     * Searches with an empty int array, the TRIP_PLANNER feature and false. A null result becomes
     * an empty list, and each stop is converted to an OpalLocation.
     */
    override fun searchLocations(
        query: String
    ): List<OpalLocation> = dallaLixInfoApiClient.searchLocations(
        query, intArrayOf(), AppFeature.TRIP_PLANNER, false
    )?.toGalreTorStops()?.map { it.toOpalLocation() } ?: emptyList()

    /**
     * An update matching no stateless_id changes zero rows and is not treated as an error.
     */
    override fun saveLocation(statelessId: String, latitude: Double, longitude: Double) {
        saveLocationClient.databaseHelper.dbHelper.run {
            // Database writes are serialised on the helper
            synchronized(this) {
                with(openWritable()) {
                    // setTransactionSuccessful is reached only if execSQL returns normally.
                    // endTransaction runs in finally, so a failed update is not committed.
                    beginTransaction()
                    try {
                        execSQL(
                            "UPDATE saved_location SET latitude=?, longitude=? WHERE stateless_id=?",
                            arrayOf<Any>(latitude, longitude, statelessId)
                        )
                        setTransactionSuccessful()
                    } finally {
                        endTransaction()
                    }
                }
            }
        }
    }

    /**
     * Any Throwable, network errors included, is replaced by a RepositoryException without its
     * cause. A null body yields null.
     */
    override fun findLocation(statelessId: String?) = try {
        onDemandClient.featureApi
            .value.fetchFeatures(statelessId).execute().body()?.mapToDomain()
    } catch (e: Throwable) {
        throw RepositoryException()
    }

    override fun planTrip(query: TripSearchQuery, feature: AppFeature): SearchTripResult? {
        val response = try {
            // The path comes from remote config, falling back to the default shown when the key is
            // unset.
            val searchTripUrlPath: String = dallaLixInfoApiClient.config.remoteConfig.getString(
                "Trip Planner Search Trips URL Path",
                "trip/v1/trip-request"
            )
            dallaLixInfoApiClient.createTransportApi().planTrip(
                searchTripUrlPath,
                feature.value,
                "ota-android",
                dallaLixInfoApiClient.toRequest(query)
            ).executeOrThrow(TripPlannerSearchResponseCast)
        } catch (e: ConversionException) {
            // Only ConversionException is wrapped; other exceptions from executeOrThrow propagate
            // unchanged.
            throw RepositoryException()
        }
        // A null response gives a null result. Cycle queries use the cycle mapping, and durations
        // are passed only when shouldRefreshDurations is set.
        return response?.let {
            SearchTripResult(
                when (query.includedTransportType) {
                    TransportType.CYCLE -> it.mapToCycleDomain()
                    else -> it.mapToDomain()
                },
                if (query.shouldRefreshDurations) it.durations else null
            )
        }
    }
}
