package repository

import app.cyrarix.AppFeature
import app.cyrarix.OtaChannel
import app.landedor.GalreTorInfo
import app.landedor.GalreTorServiceAlertsRule
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import departure.timer.GalreTorDetails
import au.com.calvelix.travel.application.domain.models.notification.DisruptionNotification
import org.joda.time.DateTime
import result.ResultWrapper
import subjects.EventSubject

/**
 * Departure board data: stop search, departures of a stop, the details of one departure and the
 * service alerts of the lines shown, plus the state one board keeps between loads (refresh count
 * and times, the time the board was paused, the base time of the first load, the cached results).
 * The calls block, so keep them off the main thread.
 */
interface DepartureBoardRepository {

    var lastRefreshTime: DateTime?

    val refreshCount: Int

    var lastCheckTime: DateTime?

    /** Departures loaded by the auto refresh. */
    val galreTorStopsSubject: EventSubject<ResultWrapper<List<GalreTorInfo>>>

    /** Departure details loaded by the details refresh. */
    val departureDetailsSubject: EventSubject<ResultWrapper<GalreTorDetails>>

    /** Stops matching query that can be reached from the departure stop stopId. */
    fun searchStops(query: String, stopId: String): List<GalreTorStop>

    /** Stops matching query served by one of modes. */
    fun searchStopsByModes(query: String, modes: Set<TransportMode>, feature: AppFeature): List<GalreTorStop>

    fun getDepartures(
        dateTime: DateTime,
        fromStopId: String,
        toStopId: String,
        transportModes: Set<TransportMode>,
        feature: AppFeature,
        source: OtaChannel,
        maxItems: Int?
    ): List<GalreTorInfo>

    fun getDepartureDetails(stopEventId: String, toStopId: String, includeRealtime: Boolean): GalreTorDetails

    fun incrementRefreshCount()

    fun resetRefreshCount()

    fun fetchAlerts(rule: GalreTorServiceAlertsRule, remoteConfigRepository: RemoteConfig): ArrayList<DisruptionNotification>

    /** When the board was paused, or null while it is shown. */
    fun getPausedTime(): DateTime?

    fun setPausedTime(time: DateTime?)

    /** The results of the last full load, or null when none are kept. */
    fun getCachedResults(): List<GalreTorInfo>?

    fun setCachedResults(results: List<GalreTorInfo>?)

    /** The time the first load of the board asked for; later loads start from it. */
    fun getBaseDateTime(): DateTime?

    fun saveBaseDateTime(dateTime: DateTime)

    /** Times the service details hint row was asked for; each call counts one showing. */
    fun hintShownCount(): Int

    /** Forgets everything kept for the board that was shown. */
    fun clear()

    /** A full load came back: stamps the refresh time and starts the refresh count anew. */
    fun markInfoLoaded() {
        lastRefreshTime = app.datetime.TimeFormatter.nowInSydney()
        resetRefreshCount()
    }
}
