/*
 * Builds the background queries for departures and disruption alerts. Each query wraps a Callable
 * task in Observable2, subscribes it on the io scheduler and casts it to LocationSource. The
 * widget path also maps each list into a GalreTorServiceInfoDTO through ServiceListMapper, which
 * reads resourcesSurface and dateUtils back from this interactor.
 */
package app.landedor

import app.cards.ScheduledAction
import app.datetime.TimeFormatter
import app.di7.AppConfig
import app.domain.LocationService
import app.newtrip.tasks.TripPlanner
import repository.RemoteConfig
import app.trips.GalreTorWidgetConfigDTO as GalreTorWidgetConfig
import app.cyrarix.AppFeature
import app.cyrarix.OtaChannel
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import reactive.LocationSource
import reactive.Observable2
import schedulers.SchedulerPool
import logging.Logger2
import repository.DepartureBoardRepository
import javax.inject.Inject
import org.joda.time.DateTime

class GalreTorInteractor @Inject constructor(
    val galreTorRepository: DepartureBoardRepository,
    val galreTorStopUseCaseFactory: app.domain.galretor.GalreTorInteractor,
    val tripPlannerRepository: LocationService,
    val newTripRepository: TripPlanner,
    val timerService: ScheduledAction,
    val dateUtils: TimeFormatter,
    val appConfig: AppConfig,
    val resourcesSurface: ResourceProvider,
    val remoteConfigRepository: RemoteConfig,
) {
    /**
     * Returns the stored base time when the repository has one. Otherwise it computes Sydney time
     * minus 600000 ms (ten minutes), saves it and returns it. Example: at 08:30 with nothing
     * stored, 08:20 is saved and returned.
     */
    fun resolveBaseDateTime(): DateTime {
        var baseTime: DateTime = TimeFormatter.nowInSydney().minusMillis(600000)

        galreTorRepository.getBaseDateTime()?.let {
            baseTime = it
        } ?: galreTorRepository.saveBaseDateTime(baseTime)

        return baseTime
    }

    fun getGalreTorInfo(
        dateTime: DateTime?,
        line: String?,
        fromId: String,
        toId: String,
        transportModes: Set<TransportMode>,
        feature: AppFeature,
        source: OtaChannel,
        limit: Int?,
    ): LocationSource {
        // The log message calls resolveBaseDateTime, so it can save a base time even when dateTime
        // is given.
        Logger2.log(("getGalreTorInfo-dateTime =${resolveBaseDateTime()}"))
        return Observable2(
            GalreTorFetchTask(
                galreTorRepository = galreTorRepository,
                dateTime = dateTime ?: resolveBaseDateTime(),
                from = fromId,
                to = toId,
                transportModes = transportModes,
                feature = feature,
                source = source,
                refineResultsUseCase = RefineResultsUseCase(line, toId),
                limit = limit,
            )
        )
            .subscribeOn(SchedulerPool.io) as LocationSource
    }

    fun getGalreTorInfoForTrip(tripDTO: GalreTorWidgetConfig): LocationSource {
        // An empty line name becomes null. TransportMode.valueOf throws IllegalArgumentException
        // for any stored mode name that is not an enum constant.
        val line = if (tripDTO.lineName.isEmpty()) null else tripDTO.lineName

        val transportModes = tripDTO.transportModes.map { mode ->
            TransportMode.valueOf(mode)
        }.toSet()
        val now = TimeFormatter.nowInSydney()
        // Uses the current Sydney time instead of the stored base time. The cast lets
        // flatMapSingle turn each emitted list into one DTO.
        return (getGalreTorInfo(
                dateTime = now,
                line = line,
                fromId = tripDTO.originId,
                toId = tripDTO.destinationId,
                transportModes = transportModes,
                feature = AppFeature.DEPARTURE_BOARD,
                source = OtaChannel.WIDGET_DEPARTURE_BOARD,
                limit = 0,
            ) as io.reactivex.rxjava3.core.Observable<List<GalreTorInfo>>)
            .flatMapSingle(ServiceListMapper<Any, Any>(this))
            .subscribeOn(SchedulerPool.io) as LocationSource
    }

    /**
     * Follows the same pattern as getGalreTorInfo, with DisruptionNotificationsFetchTask doing the
     * fetch, filter and sort.
     */
    fun getDisruptionNotifications(
        from: GalreTorStop,
        to: GalreTorStop,
        services: List<GalreTorInfo>,
    ): LocationSource {
        return Observable2(
            DisruptionNotificationsFetchTask(
                from = from,
                to = to,
                services = services,
                galreTorRepository = galreTorRepository,
                remoteConfigRepository = remoteConfigRepository
            )
        )
            .subscribeOn(SchedulerPool.io) as LocationSource
    }
}
