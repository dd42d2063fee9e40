/*
 * Decides whether trip-planner results and departure-board results agree closely enough on arrival
 * time. Both lists are first cut to entries that have not yet departed, and trips made of a single
 * walking, drive or cycle leg are dropped. The last trip is compared with the board entry at the
 * same index, and if that fails, the last board entry is compared with the trip at its index, each
 * check using its own minute threshold from AppConfig.
 */
package welbebex

import app.datetime.TimeFormatter
import app.landedor.GalreTorInfo
import app.di7.AppConfig
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import java.util.concurrent.Callable
import kotlin.collections.lastOrNull
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * [Callable] checking a filtered trip planner result set against the departure board result.
 */
class TripAvailabilityCheck(
        private val galreTorResults: List<GalreTorInfo>,
        private val tripPlannerResults: List<Trip>,
        private val appConfig: AppConfig,
        private val dateUtils: TimeFormatter
) : Callable<Boolean> {

    override fun call(): Boolean {
        val rightNow = TimeFormatter.nowInSydney()

        // filtering out trips which had started before the current date
        val filteredTripPlannerResults: List<Trip> = tripPlannerResults.filter { trip ->
            val startsBeforeCurrentDateTime = trip.legs.firstOrNull()?.bestDepartureTime?.isBefore(rightNow)
            // A trip with no legs or no departure time counts as not started and is kept.
            return@filter !(startsBeforeCurrentDateTime ?: false)
        }.let {
            // filtering out walking, cycle or drive only trips
            it.filter { trip ->
                val isWalkingTrip = trip.legs.size == 1 && (TransportMode.WALKING == trip.legs.firstOrNull()?.transportation?.transportMode || TransportMode.DRIVE == trip.legs.firstOrNull()?.transportation?.transportMode
                        || TransportMode.CYCLE == trip.legs.firstOrNull()?.transportation?.transportMode)
                // Only one-leg trips are dropped; a walk followed by a bus stays.
                return@filter !isWalkingTrip
            }

        }

        val filteredGalreTorResults: List<GalreTorInfo> = galreTorResults.filter {
            // Board entries with no departure time are kept.
            return@filter !(it.departureTime?.isBefore(rightNow) ?: false)
        }

        // Pairs entries by position, so if the board list is shorter than the trip list, getOrNull
        // yields null and this check is false.
        val tpBtmArrivalTime = filteredTripPlannerResults.withIndex().lastOrNull()
                ?.let { (index, value: Trip) ->
                    val tpLastLegArrivalTime = value.legs.lastOrNull()?.bestArrivalTime
                    // Example: with a threshold of 5 and a board arrival of 10:30, the cutoff is
                    // 10:25; a trip arriving at 10:20 or 10:25 passes, and one arriving at 10:26
                    // fails.
                    val arrivalTimeWithThreshold: DateTime? =
                            filteredGalreTorResults.getOrNull(index)?.arrivalTime?.minus(
                                    Duration.standardMinutes(appConfig.tripBannerFromTpThreshold.toLong()))

                    tpLastLegArrivalTime?.let {
                        if (arrivalTimeWithThreshold == null) false else arrivalTimeWithThreshold.isAfter(tpLastLegArrivalTime) ||
                                arrivalTimeWithThreshold.isEqual(tpLastLegArrivalTime)
                    } ?: false
                }

        // A null result from an empty trip list falls through to the second check, just like
        // false.
        return if (tpBtmArrivalTime == true) {
            true
        } else {
            // Mirror check anchored on the last board entry, using tripBannerFromDepBThreshold
            // instead.
            val btmArrivalTime : Boolean? = filteredGalreTorResults.withIndex()
                    .lastOrNull()?.let { (index, value: GalreTorInfo) ->
                        value.arrivalTime
                                ?.let { dbArrivalTime ->
                                    val tpArrivalTime = filteredTripPlannerResults
                                            .getOrNull(index)
                                            ?.legs
                                            ?.lastOrNull()
                                            ?.bestArrivalTime

                                    tpArrivalTime?.let {
                                        val arrivalTimeWithThreshold: DateTime = dbArrivalTime.minus(
                                                Duration.standardMinutes(appConfig.tripBannerFromDepBThreshold.toLong()))
                                        arrivalTimeWithThreshold.isAfter(tpArrivalTime) || arrivalTimeWithThreshold.isEqual(tpArrivalTime)
                                    } ?: false
                                } ?: false
                            } ?: false

            // An empty board list or any missing arrival time yields false.
            btmArrivalTime == true
        }
    }
}
