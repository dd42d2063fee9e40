/*
 * Serves the departure board: stop searches, departure lists and departure details come from one
 * API client, and service alerts come from a notification API. Each network method maps a null
 * result to an empty value, and converts failures into the app's errors before throwing them. The
 * instance also keeps session state in memory: paused time, cached results, base time, refresh
 * counters and last refresh and check times. Callers read and write this state through getters and
 * setters, and clear() resets it.
 */
package galretor.repository

import au.com.calvelix.travel.application.data.api.requests.SubscriberRule
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.lansaria.core.platform.domain.model.GeoCoordinate
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import departure.timer.GalreTorDetails
import app.landedor.GalreTorInfo
import app.landedor.GalreTorServiceAlertsRule
import app.cyrarix.AppFeature
import app.cyrarix.OtaChannel
import java.io.IOException
import javax.inject.Inject
import au.com.calvelix.travel.application.domain.models.notification.DisruptionNotification
import app.mapping.DisruptionNotificationMapper
import app.mapping.ErrorMapper
import api.NotificationApi
import app.opal.api.executeOrThrow
import org.joda.time.DateTime
import repository.RemoteConfig
import repository.DepartureBoardRepository
import result.ResultWrapper
import retrofit2.HttpException
import subjects.EventSubject
import transportinfo.DepartureDetailsCast
import app.factory.DepartureInfoCast
import transportinfo.StopSearchCast
import app.factory.DallaLixInfoApiClient

/**
 * Stop search and departures go through dallaLixInfoApiClient, and service alerts go through
 * nextThereApiClient.
 */
class GalreTorRepositoryImpl @Inject constructor(
    private val dallaLixInfoApiClient: DallaLixInfoApiClient,
    private val nextThereApiClient: NotificationApi
) : DepartureBoardRepository {

    override var lastRefreshTime: DateTime? = null

    /**
     * Only incrementRefreshCount, resetRefreshCount and clear() change this counter.
     */
    override var refreshCount: Int = 0
        private set

    override var lastCheckTime: DateTime? = null

    override val galreTorStopsSubject = EventSubject<ResultWrapper<List<GalreTorInfo>>>()
    override val departureDetailsSubject = EventSubject<ResultWrapper<GalreTorDetails>>()

    /**
     * Sends a fixed client string and the DEPARTURE_BOARD feature, so callers cannot choose a
     * feature here.
     */
    override fun searchStops(query: String, stopId: String): List<GalreTorStop> {
        val otaChannel = AppFeature.DEPARTURE_BOARD
        val response = dallaLixInfoApiClient.transportApi().findDepartureStops(
            query,
            stopId,
            "ota-android",
            otaChannel.value
        ).executeOrThrow(StopSearchCast)?.map { findDepartureStopResponse ->
            val modes = findDepartureStopResponse.modes?.map { modeCode ->
                transportModeFromCode(modeCode)
            }
            // The colour comes from the first code only, while the mode set below is built from
            // all codes. For codes [5, 5, 7], the set is {BUS, COACH} and the colour is the
            // default one.
            val iconColor = colorForModes(modes)

            // Unlike toGalreTorStops, this mapping keeps stops that have a null id.
            GalreTorStop(
                id = findDepartureStopResponse.id,
                colourRes = iconColor,
                name = findDepartureStopResponse.disassembledName.orEmpty(),
                locality = findDepartureStopResponse.parent?.name.orEmpty(),
                transportModes = findDepartureStopResponse.modes?.map { modeCode ->
                    transportModeFromCode(modeCode)
                }?.toSet() ?: emptySet(),
                geoCoordinate = findDepartureStopResponse.coord?.let { coordinates ->
                    GeoCoordinate(latitude = coordinates[0], longitude = coordinates[1])
                },
                isGlobalId = findDepartureStopResponse.isGlobalId ?: false
            )
        }
        // A null result from executeOrThrow gives an empty list rather than an error.
        return response ?: emptyList()
    }

    override fun searchStopsByModes(
        query: String,
        modes: Set<TransportMode>,
        feature: AppFeature
    ): List<GalreTorStop> {
        // Any mode without a code here, UNKNOWN for example, is sent as -1.
        val response = dallaLixInfoApiClient.searchLocations(
            query,
            // Transport mode codes of the Transport NSW API
            modes.map { transportMode ->
                when (transportMode) {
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
            }.toIntArray(),
            feature,
            true
        )
        return response?.toGalreTorStops() ?: emptyList()
    }

    override fun getDepartures(
        dateTime: DateTime,
        fromStopId: String,
        toStopId: String,
        transportModes: Set<TransportMode>,
        feature: AppFeature,
        source: OtaChannel,
        maxItems: Int?
    ): List<GalreTorInfo> {
        // The path comes from the settings and falls back to the literal path when no setting
        // exists.
        val response = dallaLixInfoApiClient.transportApi().getDepartureInfo(
            dallaLixInfoApiClient.urlProvider.settings.getString(
                "Departure Info URL Path",
                "trip/v1/departure-list-request"
            ),
            dateTime.toString("YYYYMMdd"),
            dateTime.toString("HHmm"),
            fromStopId,
            toStopId,
            "dep",
            "stop",
            "stopEvents",
            // Codes of the modes that are not selected, which the request leaves out
            listOf(
                TransportMode.TRAIN,
                TransportMode.METRO,
                TransportMode.LIGHT_RAIL,
                TransportMode.BUS,
                TransportMode.COACH,
                TransportMode.FERRY,
                TransportMode.BUS_SCHOOL
            ).filter { transportMode ->
                !transportModes.contains(transportMode)
            }.map { transportMode ->
                when (transportMode) {
                    // The request carries the modes to leave out. With {TRAIN, BUS} selected,
                    // "2,4,7,9,11" is sent. If all seven listed modes are selected, an empty
                    // string is sent.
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
            }.joinToString(","),
            source.value,
            feature.value,
            maxItems
        ).executeOrThrow(DepartureInfoCast)?.mapToDomain() ?: emptyList()
        // maxItems is passed through unchanged, null included. A null mapped result gives an empty
        // list.
        return response
    }

    override fun getDepartureDetails(
        stopEventId: String,
        toStopId: String,
        includeRealtime: Boolean
    ): GalreTorDetails {
        // Unlike getDepartures, the path here is fixed and is not read from the settings.
        val otaChannel = AppFeature.DEPARTURE_BOARD
        // When includeRealtime is false, the request sends null instead of false.
        val response = dallaLixInfoApiClient.transportApi().getDepartureDetails(
            "trip/v1/departure-detail-request",
            stopEventId,
            toStopId,
            if (includeRealtime) true else null,
            "ota-android",
            otaChannel.value
        ).executeOrThrow(DepartureDetailsCast)?.mapToDomain() ?: GalreTorDetails()
        // A null result gives a GalreTorDetails built from its defaults.
        return response
    }

    /**
     * This state lives only in memory. It is lost when the instance goes away, and clear() resets
     * it.
     */
    private var pausedTime: DateTime? = null
    private var cachedResults: List<GalreTorInfo>? = null
    private var baseDateTime: DateTime? = null

    override fun getPausedTime(): DateTime? = pausedTime

    override fun setPausedTime(time: DateTime?) {
        pausedTime = time
    }

    override fun getCachedResults(): List<GalreTorInfo>? = cachedResults

    override fun setCachedResults(results: List<GalreTorInfo>?) {
        cachedResults = results
    }

    override fun getBaseDateTime(): DateTime? = baseDateTime

    override fun saveBaseDateTime(dateTime: DateTime) {
        baseDateTime = dateTime
    }

    /** Not reset by clear(): the hint stops showing once it was shown 3 times in this run. */
    private var hintShows = 0

    /**
     * Returns the count before this call, then increments it, so the first call returns 0 and the
     * second returns 1.
     */
    override fun hintShownCount(): Int = hintShows++

    override fun clear() {
        pausedTime = null
        cachedResults = null
        baseDateTime = null
        lastRefreshTime = null
        lastCheckTime = null
        refreshCount = 0
    }

    override fun incrementRefreshCount() {
        refreshCount += 1
    }

    override fun resetRefreshCount() {
        refreshCount = 0
    }

    /**
     * Builds one ROUTE rule from the rule's route ids and its from and to stop ids.
     */
    override fun fetchAlerts(
        rule: GalreTorServiceAlertsRule,
        remoteConfigRepository: RemoteConfig
    ): ArrayList<DisruptionNotification> {
        val rules = listOf(
            SubscriberRule(
                type = SubscriberRule.Type.ROUTE.value,
                divaRouteIds = rule.routeIds.toList(),
                fromStopId = rule.fromId,
                toStopId = rule.toId
            )
        )

        // When the remote config gives no filter, the request uses the fixed type list below.
        val typeFilter = remoteConfigRepository.getSams()?.typeFilter

        // The rules are sent as JSON; failed responses and IO errors are mapped to the app's errors
        val alerts = try {
            // The single-rule list is serialized as a JSON array and passed as a request
            // parameter.
            val json = GsonInstrumentation.toJson(Gson(), rules)
            val response = nextThereApiClient.getAlerts(
                "json",
                json,
                "active,upcoming",
                typeFilter ?: "incident,delay,lift-escalator,campaign,other"
            ).execute()
            // A non-success status and a success with a null body both become a mapped
            // HttpException. Other exception types are not caught here.
            if (!response.isSuccessful) {
                throw ErrorMapper.mapError(HttpException(response))
            }
            response.body() ?: throw ErrorMapper.mapError(HttpException(response))
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }

        // Null alerts are dropped before mapping, so the result may hold fewer entries than the
        // response.
        return alerts.filterNotNull().mapTo(ArrayList()) { alert -> DisruptionNotificationMapper.toDisruptionNotification(alert) }
    }
}
