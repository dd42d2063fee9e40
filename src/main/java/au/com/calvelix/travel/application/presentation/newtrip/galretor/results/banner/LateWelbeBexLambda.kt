/*
 * Decides whether the results need a major delay or track work banner, then re-renders the
 * presenter. It reads the services from the presenter's state holder and counts those that are
 * LATE, have both planned and estimated departure times, and differ by at least the configured
 * minutes. If that count, as a percentage of realtime-controlled services, reaches the configured
 * percent, MAJOR_DELAY is added. Otherwise TRACK_WORK is added only when a track work disruption
 * exists and a temporary bus departs between now and the configured hours ahead.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner

import app.datetime.TimeFormatter
import alerts.DisruptionAlertType
import app.newtrip.banner.DisruptionBannerType
import app.landedor.GalreTorInfo as DepartureService
import app.landedor.isTemporaryBus
import org.joda.time.Duration
import app.location4.PunctualityStatus

class LateWelbeBexLambda(
    val presenter: GalreTorBannerPresenter
) : (List<DepartureService>) -> Unit {

    override fun invoke(serviceList: List<DepartureService>) {
        val services = presenter.galreTorStateHolder.infoResults.get().services

        val appConfig = presenter.disruptionUseCaseFactory.appConfig
        val disruptionsServiceDelayMinutes = appConfig.disruptionsServiceDelayMinutes
        // A service that fails the LATE and non-null checks is given the threshold minus one, so
        // it never counts. Example: threshold 5, planned 10:00, estimated 10:07 gives 7, which
        // counts as delayed.
        val delayedServices = services.filter {
            (it.realTimeStatus == PunctualityStatus.LATE && it.departureTimePlanned != null && it.departureTimeEstimated != null)
                .let { isDelayed ->
                    when (isDelayed) {
                        true -> Duration(
                            it.departureTimePlanned,
                            it.departureTimeEstimated
                        ).abs().standardMinutes
                        else -> disruptionsServiceDelayMinutes - 1
                    }
                }.let { periodInMins ->
                    (periodInMins >= disruptionsServiceDelayMinutes)
                }
        }

        // Example: 3 delayed among 12 realtime-controlled services gives 25.0. With no controlled
        // services, Double division yields NaN (never at or above the threshold) or Infinity
        // (always above it).
        val percentageOfLateServices = (delayedServices.size / (services.filter { it.isRealtimeControlled }.size.toDouble()) * 100).toDouble()
        val isAffectedByMajorDelay = percentageOfLateServices >= appConfig.disruptionsServiceDelayPercent

        val typeOfBanner =
            if (isAffectedByMajorDelay) {
                DisruptionBannerType.MAJOR_DELAY
            } else {
                val hasTrackWork = presenter.galreTorStateHolder.disruptions.get().any { it.type == DisruptionAlertType.TRACK_WORK }
                val currentTrips = presenter.galreTorStateHolder.infoResults.get().services
                val dateUtils = presenter.disruptionUseCaseFactory.dateUtils
                val trackWorkTime = appConfig.trackWorkTimeHours
                val typeOfBanner =
                    if (currentTrips.filter { isTemporaryBus(it) }.mapNotNull { it.departureTime }.let { tripDepartureList ->
                            hasTrackWork && tripDepartureList.any {
                                // Both ends of the window count: a departure exactly now or
                                // exactly trackWorkTime hours ahead matches.
                                it.isEqual(TimeFormatter.nowInSydney()) || it.isEqual(TimeFormatter.nowInSydney().plusHours(trackWorkTime)) || (it.isAfter(
                                    TimeFormatter.nowInSydney()
                                ) && it.isBefore(TimeFormatter.nowInSydney().plusHours(trackWorkTime)))
                            }
                        }
                    ) {
                        DisruptionBannerType.TRACK_WORK
                    } else {
                        null
                    }
                typeOfBanner
            }?.let {
                // A null result adds nothing.
                presenter.pendingBanners.add(it)
            }

        // Runs even when no type was added, so the view still reflects the current set.
        presenter.refresh()
    }
}
