/*
 * Turns one planned Trip into the TripSummary variant that TripSummaryCategory.classify picks for
 * it, or null when no summary applies. buildSummary gathers the times, duration, fare, modes and
 * status for that variant. buildTimeLabels supplies both the visible time range and its spoken
 * form. buildDescription joins legs, fare, times and duration into one accessibility sentence, and
 * legStatusText gives the realtime status wording used by the status label and the info label.
 * Text comes from ResourceProvider and time formatting from TimeFormatter, and no state is kept
 * between calls.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.ArrivalStatus
import au.com.calvelix.travel.application.domain.tripplanner.models.BookableOperators
import au.com.calvelix.travel.application.domain.tripplanner.models.FareCategory
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import au.com.calvelix.travel.application.domain.tripplanner.models.TripCycle
import au.com.calvelix.travel.application.domain.tripplanner.models.getFare
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.fare.FareDisplayData
import app.datetime.TimeFormatter
import app.tripplanner.fare.FareStatus
import javax.inject.Inject
import kotlin.math.abs
import app.occupancy.SeatCountLabels.seatCountLabels
import app.transport.TransportLineLabels
import app.ui.ResourceProvider
import app.util.appendSeparator

class TripSummaryBuilder @Inject constructor(
    val resourcesSurface: ResourceProvider,
    private val dateUtils: TimeFormatter
) {

    /**
     * Returns null for the load rows, and for a bookable operator trip that lacks an operator
     * name, a booking link or any fare with fare information. Every other category always yields a
     * summary.
     */
    fun buildSummary(
        fromTrip: Trip,
        fareCategory: FareCategory
    ): TripSummary? = when (TripSummaryCategory.classify(fromTrip)) {
        TripSummaryCategory.PUBLIC_TRANSPORT -> {
            val arrival = fromTrip.legs.lastOrNull()?.bestArrivalTime
            val departure = fromTrip.legs.firstOrNull()?.bestDepartureTime
            // The duration stays null when the trip has no legs or either end time is missing, and
            // buildDescription then leaves out the duration phrase.
            val durationSeconds =
                if (arrival != null && departure != null) {
                    TimeFormatter.secondsBetween(arrival, departure).toLong()
                } else {
                    null
                }
            val fare = fromTrip.fares.getFare(fareCategory)
            // singleOrNull gives a route colour only for a trip of exactly one leg, so multi-leg
            // trips get a null colour.
            val color = fromTrip.legs.singleOrNull()?.transportation?.route?.color?.foreground
            val transportMode = fromTrip.legs.firstOrNull()?.transportation?.transportMode
            val legModes = fromTrip.legs.map {
                TripSummary.LegMode(
                    transportMode = it.transportation?.transportMode,
                    legRoute = it.transportation?.route,
                    travelInCars = it.travelInCars
                )
            }
            // The first item of the pair is the visible range; the second item, the spoken form,
            // is fetched again below for the description.
            val time = buildTimeLabels(fromTrip).first
            val fareData = FareDisplayData(
                type = FareStatus.fromTrip(fromTrip, fareCategory),
                amount = fare,
                amountWithoutStationAccessFee = null,
                stationAccessFee = null
            )
            val tripAppearsDegraded = fromTrip.hasAlertMessages
            val accessible = fromTrip.isAccessible
            // The status comes from the first public transport leg only. A trip without one, for
            // example a walk, gets null for both the icon and the label.
            val (statusIcon, statusLabel) = run {
                val leg = fromTrip.legs.firstOrNull { it.isPublicTransport }
                if (leg != null) {
                    val statusIconResId = leg.presentableArrivalStatus.iconResId
                    val statusLabel =
                        if (leg.presentableArrivalStatus == ArrivalStatus.UNKNOWN) {
                            resourcesSurface.getString(R.string.tripplanner_no_realtime_data)
                        } else {
                            legStatusText(leg, shortLabel = false)
                        }
                    statusIconResId to statusLabel
                } else {
                    null to null
                }
            }

            val isOnDemand = fromTrip.hasOnDemandLeg

            // A missing fare becomes an empty string, which buildDescription drops because blank
            // fare text is never appended.
            val description = buildDescription(
                trip = fromTrip,
                category = fareCategory,
                timesText = buildTimeLabels(fromTrip).second,
                durationSeconds = durationSeconds,
                fareText = fare ?: "",
                modeDescription = null
            )

            val separator = resourcesSurface.getString(R.string.common_separator)
            // Joins the short status of the first public leg, the accessibility note and the alert
            // warning, in that order, each introduced by appendSeparator.
            val infoLabel =
                StringBuilder().apply {
                    val firstPublicLeg = fromTrip.legs.firstOrNull { it.isPublicTransport }
                    if (firstPublicLeg != null) {
                        appendSeparator(separator)
                        append(legStatusText(firstPublicLeg, shortLabel = true))
                    }
                    if (fromTrip.isAccessible) {
                        appendSeparator(separator)
                        append(resourcesSurface.getString(R.string.accessibility_alert_more_info))
                    }

                    if (fromTrip.hasAlertMessages) {
                        appendSeparator(separator)
                        append(resourcesSurface.getString(R.string.accessibility_alert_warning))
                    }
                }.toString()

            // The arguments are positional, so their order must match the PublicTransport
            // constructor.
            TripSummary.PublicTransport(
                transportMode, departure, ArrayList(legModes), time, durationSeconds, fareData,
                tripAppearsDegraded, accessible, (statusIcon to statusLabel) as Pair<Int, String>, isOnDemand, description, infoLabel, color,
                R.color.white_bg
            )
        }
        TripSummaryCategory.ACTIVE_TRANSPORT -> {
            // Missing end times fall back to the current Sydney time, so the duration here is
            // never null; a trip with no legs gets a duration near zero.
            val arrival = fromTrip.legs.lastOrNull()?.bestArrivalTime ?: TimeFormatter.nowInSydney()
            val departure = fromTrip.legs.firstOrNull()?.bestDepartureTime ?: TimeFormatter.nowInSydney()
            val durationSeconds = TimeFormatter.secondsBetween(arrival, departure).toLong()
            // The raw first departure is kept separately and stays null when absent, unlike the
            // fallback used for the duration.
            val departureTime = fromTrip.legs.firstOrNull()?.bestDepartureTime
            val activeMode = fromTrip.legs.firstOrNull()?.transportation?.transportMode ?: TransportMode.UNKNOWN
            // Walking, cycling and driving get their own labels. Any other mode, including UNKNOWN
            // when there are no legs, gets the generic active label.
            val mode = resourcesSurface.getString(
                when (activeMode) {
                    TransportMode.WALKING -> R.string.transport_mode_active_walking
                    TransportMode.CYCLE -> R.string.transport_mode_active_cycling
                    TransportMode.DRIVE -> R.string.transport_mode_active_driving
                    else -> R.string.transport_mode_active
                }
            )
            val time = buildTimeLabels(fromTrip).first
            val description = buildDescription(
                trip = fromTrip,
                category = fareCategory,
                timesText = buildTimeLabels(fromTrip).second,
                durationSeconds = durationSeconds,
                fareText = "",
                modeDescription = null
            )
            TripSummary.ActiveTransport(
                departureTime, activeMode, mode, time, durationSeconds, description
            )
        }
        TripSummaryCategory.BOOKABLE_OPERATOR -> {
            val leg = fromTrip.legs.firstOrNull()
            // Only the first leg's fares are read, and only those where fareInformationExists is
            // true. The booking link is taken from the first of those.
            val fares = leg?.fares?.filterTo(ArrayList()) { it.fareInformationExists }
            val fare = fares?.firstOrNull()
            val bookingLink = fare?.bookingLink
            val operatorName = fromTrip.operatorName
            if (operatorName != null && bookingLink != null && fares != null && fares.isNotEmpty()) {
                // The operator image is found by a case-insensitive match on operatorId and is
                // null when no BookableOperators entry matches; the duration is the first leg's
                // duration.
                TripSummary.BookableOperator(
                    fromTrip.operatorId,
                    operatorName,
                    BookableOperators.values().firstOrNull { it.operatorId.equals(fromTrip.operatorId, true) }?.operatorImageResId,
                    fares,
                    bookingLink,
                    leg?.duration?.toLong()
                )
            } else {
                null
            }
        }
        TripSummaryCategory.CYCLE -> {
            // The cast throws a ClassCastException unless the trip really is a TripCycle; after
            // it, the smart cast gives access to cycleProfile and duration.
            fromTrip as TripCycle
            // The duration comes from the trip itself rather than from leg times, and defaults to
            // 0 instead of null, so the description always states a duration.
            val durationSeconds = fromTrip.duration ?: 0L
            val dueTime = fromTrip.legs.firstOrNull()?.bestDepartureTime
            val mode = fromTrip.legs.firstOrNull()?.transportation?.transportMode ?: TransportMode.UNKNOWN
            // The ride-level text stands in as the mode label. The description gets a cycle phrase
            // built from the same ride level, which replaces every leg's own mode text.
            val transportMode = resourcesSurface.getString(fromTrip.cycleProfile.rideLevelResId)
            TripSummary.ActiveTransport.Cycle(
                dueTime,
                mode,
                transportMode,
                buildTimeLabels(fromTrip).first,
                durationSeconds,
                buildDescription(
                    trip = fromTrip,
                    category = fareCategory,
                    timesText = buildTimeLabels(fromTrip).second,
                    durationSeconds = durationSeconds,
                    fareText = "",
                    modeDescription = resourcesSurface.getString(
                        R.string.transport_mode_cycle, resourcesSurface.getString(fromTrip.cycleProfile.rideLevelResId)
                    ),
                ),
                resourcesSurface.getString(fromTrip.cycleProfile.rideLevelDescriptionResId),
                fromTrip.cycleProfile.iconResId
            )
        }
        // The load rows are not trips, so no summary is built for them.
        TripSummaryCategory.LOAD_EARLIER, TripSummaryCategory.LOAD_LATER -> null
    }

    /**
     * Builds one sentence: for each leg its mode, route label and seat range, then the fare
     * wording, the time description and the duration phrase. For example, a bus then a train would
     * read roughly as bus, route, separator, train, route, fare, times, duration.
     */
    private fun buildDescription(
        trip: Trip,
        category: FareCategory,
        timesText: String,
        durationSeconds: Long?,
        fareText: String,
        modeDescription: String?
    ): String {
        // The empty spread passes no format arguments, so the route separator string is used as
        // written.
        val routeNumberSeparator = resourcesSurface.getString(R.string.tripplanner_route_nr_separator, *emptyArray<Any>())
        val separator = resourcesSurface.getString(R.string.common_separator)
        val spaceDivider = resourcesSurface.getString(R.string.common_space_divider)
        return StringBuilder().apply {
            appendSeparator(separator)
            trip.legs.forEachIndexed { index, leg ->
                val mode = modeDescription ?: resourcesSurface.getString(
                    leg.transportation?.transportMode?.accessibilityResId ?: R.string.transport_mode_active
                )
                // A leg with no route number is labelled from an empty string; this value is only
                // used for the blank test below.
                val routeNumber = TransportLineLabels.getLabel(resourcesSurface, leg.transportation?.route?.routeNumber ?: "")

                // From the second leg on, the route separator goes between legs, but only when
                // both the mode text and the route label are non-blank.
                if (index > 0 && mode.isNotBlank() && routeNumber.isNotBlank()) {
                    append(routeNumberSeparator)
                }

                // The mode is appended only when the leg has a transport mode, even though the
                // mode text (or the cycle override) was always computed.
                if (leg.transportation?.transportMode != null) {
                    append(mode)
                    append(spaceDivider)
                }

                leg.transportation?.route?.routeNumber?.let {
                    append(TransportLineLabels.getLabel(resourcesSurface, it))
                    append(spaceDivider)
                }

                // Legs with a car range add the seat text built from the range's from and to
                // values.
                leg.travelInCars?.let {
                    append(separator)
                    append(seatCountLabels(resourcesSurface, it.from, it.to).displayText)
                }
                appendSeparator(separator)
            }

            // Booking-required and OpalPay trips show fixed text whatever fare text was passed,
            // free and priced trips use the passed text, and any other status shows no fare.
            val fareText = when (FareStatus.fromTrip(trip, category)) {
                FareStatus.BOOKING_REQUIRED -> resourcesSurface.getString(R.string.tripplanner_booking_required)
                FareStatus.OPALPAY -> resourcesSurface.getString(R.string.opalpay)
                FareStatus.FREE, FareStatus.FARE -> fareText
                else -> ""
            }
            if (fareText.isNotBlank()) {
                // Line breaks in the fare text become spaces so the description stays on one line.
                append(fareText.replace("\n", " "))
                appendSeparator(separator)
            }
            append(timesText)
            appendSeparator(separator)
            durationSeconds?.let {
                append(resourcesSurface.getString(R.string.tripplanner_digest_duration, dateUtils.formatDurationWords(it)))
            }
        }.toString()
    }

    /**
     * Returns the realtime wording for one leg; shortLabel only changes the minute format. The
     * result is nullable because the origin name used for some legs can be null.
     */
    private fun legStatusText(
        leg: Trip.Leg,
        shortLabel: Boolean
    ): String? {
        val timePlanned = leg.departureTimePlanned
        // With no estimate, the planned time is used, so the variance is zero minutes. A missing
        // planned time leaves the variance null.
        val timeEstimated = leg.departureTime ?: timePlanned
        val timeVariance = if (timePlanned != null && timeEstimated != null) {
            // The variance is the absolute gap between planned and estimated departure. For
            // example, planned 10:00 and estimated 10:03 give 180 seconds, formatted as minutes.
            dateUtils.formatMinutes(abs(TimeFormatter.secondsBetween(timePlanned, timeEstimated)).toLong(), shortLabel)
        } else {
            null
        }
        // Buses are named with the short bus text, and other modes use the origin's disassembled
        // name.
        val transport = if (leg.transportation?.mode == TransportMode.BUS) {
            resourcesSurface.getString(R.string.transport_mode_bus_short)
        } else {
            leg.origin?.disassembledName
        }
        // Without a variance the leg's own arrival status is ignored and treated as UNKNOWN.
        val presentableArrivalStatus = timeVariance?.let { leg.arrivalStatus } ?: ArrivalStatus.UNKNOWN

        // Checked in order: realtime high-frequency metro or light rail shows only the origin
        // name; any other high-frequency leg shows the high-frequency text; all remaining legs use
        // the status.
        return if (leg.isRealTime == true && leg.isHighFrequency && (
                    leg.transportation?.mode == TransportMode.METRO ||
                            leg.transportation?.mode == TransportMode.LIGHT_RAIL
                    )
        ) {
            leg.origin?.disassembledName
        } else if (leg.isHighFrequency) {
            resourcesSurface.getString(R.string.tripplanner_high_frequency)
        } else {
            // Late and early text include the variance and transport name, on-time text only the
            // transport name, and unknown or other statuses show the no-realtime text.
            when (presentableArrivalStatus) {
                ArrivalStatus.LATE -> resourcesSurface.getString(R.string.tripplanner_leg_has_realtime_status_late, timeVariance, transport)
                ArrivalStatus.EARLY -> resourcesSurface.getString(R.string.tripplanner_leg_has_realtime_status_early, timeVariance, transport)
                ArrivalStatus.ON_TIME -> resourcesSurface.getString(R.string.tripplanner_leg_has_realtime_status_on_time, transport)
                else -> resourcesSurface.getString(R.string.tripplanner_no_realtime_data)
            }
        }
    }

    // Departure-to-arrival time range and its accessibility description
    private fun buildTimeLabels(
        trip: Trip
    ): Pair<String, String> {
        // The range runs from the first leg's departure to the last leg's arrival; a trip with no
        // legs leaves both null.
        val arrivalTime = trip.legs.lastOrNull()?.bestArrivalTime
        val departureTime = trip.legs.firstOrNull()?.bestDepartureTime

        // A missing or unformattable time becomes an empty string, so the range can read as " - "
        // with one or both sides empty. Times formatted as 9:10 and 9:45 give "9:10 - 9:45".
        val timeArrivalText = arrivalTime?.let { dateUtils.formatLocalTime(it, true) ?: "" } ?: ""
        val timeDepartureText = departureTime?.let { dateUtils.formatLocalTime(it, true) ?: "" } ?: ""

        val timeRangeLabel = "$timeDepartureText - $timeArrivalText"
        val timeLabelContentDescription = resourcesSurface.getString(
            R.string.accessibility_time_until_time,
            timeDepartureText,
            timeArrivalText
        )

        return timeRangeLabel to timeLabelContentDescription
    }
}
