package app.factory

import androidx.annotation.WorkerThread
import app.api.BaseUrlOverride
import app.dallalix.INFO_URL_KEY
import app.cyrarix.AppFeature
import app.di7.AppConfig
import app.mapping.ErrorMapper
import retrofit2.converter.gson.GsonConverterFactory
import au.com.calvelix.travel.application.data.api.transportnswinfo.models.TripPlannerSearchRequest
import au.com.calvelix.travel.application.data.api.transportnswinfo.models.sams.SamsAlertsRequest
import au.com.calvelix.travel.application.data.api.transportnswinfo.models.sams.SamsAlertsResponse
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.TransportType
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.calvelix.travel.application.domain.tripplanner.models.TripSearchQuery
import com.google.gson.Gson
import companion.RemoteConfig
import locations.search.LocationSearchResponse
import okhttp3.OkHttpClient
import org.joda.time.format.ISODateTimeFormat
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Retrofit
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The client of the travel information service ([TransportApi]): stop search, departures, trip
 * planning, service alerts, smart notifications and the contactless-payment session calls.
 *
 * The service is built on first use, against the base URL read from remote config then. The
 * contactless-payment session token, once obtained, is kept in [accessToken] for the calls that
 * need it. Calls block, so keep them off the main thread.
 */
@Singleton
@WorkerThread
class DallaLixInfoApiClient @Inject constructor(
    val config: AppConfig
) {

    val gson: Gson = Gson()

    /**
     * The session access token of the contactless-payment account, or null before one is
     * obtained.
     */
    @Volatile
    var accessToken: String? = null

    /** Where the base URL is read from: [UrlProvider.settings] is the remote config store. */
    val urlProvider: UrlProvider = UrlProvider(config.remoteConfig)

    private val api: TransportApi by lazy {
        val baseUrl = urlProvider.settings.getString(BASE_URL_KEY, DEFAULT_BASE_URL)
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
        Retrofit.Builder()
            .baseUrl(BaseUrlOverride.apply(baseUrl))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(TransportApi::class.java)
    }

    fun transportApi(): TransportApi = api

    fun service(): TransportApi = api

    fun api(): TransportApi = api

    fun createTransportApi(): TransportApi = api

    fun apiServiceProvider(): TransportApi = api

    /**
     * Searches stops and places by name. [modes] are the service's mode codes to keep (empty keeps
     * all); [stopsOnly] leaves out addresses and points of interest.
     */
    fun searchLocations(
        query: String,
        modes: IntArray,
        feature: AppFeature,
        stopsOnly: Boolean
    ): LocationSearchResponse? = execute(
        api.findStop(
            query,
            if (stopsOnly) "stop" else "any",
            if (modes.isEmpty()) null else modes.joinToString(","),
            stopsOnly,
            SOURCE,
            feature.value
        )
    )

    /**
     * Loads the current service alerts shown as banners. Dates are filtered to today.
     */
    fun getSamsAlerts(request: SamsAlertsRequest): SamsAlertsResponse? = execute(
        api.getAddInfoAlerts(
            accessToken.orEmpty(),
            request.outputFormat,
            request.currentDate(),
            request.filterInfoType
        )
    )

    /**
     * Builds the trip planner request for [query]. Stops are sent by id, other points by
     * coordinate only; travel time goes out as ISO 8601 with offset.
     */
    fun toRequest(query: TripSearchQuery): TripPlannerSearchRequest {
        val origin = query.origin.tripPointLocation
        val destination = query.destination.tripPointLocation
        return TripPlannerSearchRequest(
            from = locationId(origin),
            fromLat = origin.getLat(),
            fromLng = origin.getLon(),
            fromName = origin.name,
            to = locationId(destination),
            toLat = destination.getLat(),
            toLng = destination.getLon(),
            toName = destination.name,
            dateTime = ISODateTimeFormat.dateTimeNoMillis().print(query.travelTime.time),
            preferences = TripPlannerSearchRequest.Preferences(
                gettingFromMode = TransportModeMapper.toProductId(query.gettingFromMode),
                gettingToMode = TransportModeMapper.toProductId(query.gettingToMode),
                gettingFromValue = query.gettingFromValue,
                gettingToValue = query.gettingToValue
            ),
            filters = TripPlannerSearchRequest.Filters(
                onlyAccessible = query.isAccessibleServicesOnly,
                onlyOpal = query.isOpalServicesOnly,
                includedJourneys = when (query.includedTransportType) {
                    TransportType.ALL -> TransportType.values().filter { it != TransportType.ALL }.map { it.name }
                    else -> listOf(query.includedTransportType.name)
                }
            ),
            leaving = query.isLeaving,
            excludedModes = query.excludedTransportModes.map { it.toModeCode() }.filter { it >= 0 }.distinct(),
            source = SOURCE
        )
    }

    private fun locationId(location: TripPoint.TripPointLocation): String =
        (location as? TripPoint.TripPointLocation.StopLocation)?.opalLocation?.locationId.orEmpty()

    /**
     * Runs the call. A response without success status, or a failed connection, is thrown as the
     * app error [ErrorMapper.mapError] gives; an empty body returns null.
     */
    private fun <T> execute(call: Call<T>): T? {
        val response = try {
            call.execute()
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }
        if (!response.isSuccessful) {
            throw ErrorMapper.mapError(HttpException(response))
        }
        return response.body()
    }

    class UrlProvider(val settings: RemoteConfig)

    companion object {
        /** The remote config key of the base URL, and its default; the bus route search reads them too. */
        const val BASE_URL_KEY = INFO_URL_KEY
        const val DEFAULT_BASE_URL = "https://dallalix.info/api/"
        const val SOURCE = "ota-android"

        /** The service's numeric mode codes; -1 for modes it has no code for. */
        fun TransportMode.toModeCode(): Int = when (this) {
            TransportMode.TRAIN -> 1
            TransportMode.METRO -> 2
            TransportMode.LIGHT_RAIL -> 4
            TransportMode.BUS -> 5
            TransportMode.COACH -> 7
            TransportMode.FERRY -> 9
            TransportMode.BUS_SCHOOL -> 11
            TransportMode.BUS_TEMPORARY -> 14
            TransportMode.COACH_PRIVATE -> 17
            TransportMode.COACH_TEMPORARY -> 22
            TransportMode.ON_DEMAND -> 23
            else -> -1
        }
    }
}
