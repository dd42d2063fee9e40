/*
 * Flattens a list of registered card trips into the rows of a transaction history list, where each
 * trip contributes one journey header followed by one row per entry in its detail list, in input
 * order. An optional set of token ids narrows the trips before any rows are built. Complete trip
 * details become trip rows carrying formatted times, route text, a fare breakdown, a reimbursement
 * status and one combined accessibility sentence. Non-trip details become rows with a fixed icon
 * and label. Every amount passes through formatAmount, which pairs a short currency string with a
 * spoken fare description.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.cpc.OpalRegisteredCpcTrip
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcRegisteredTransactionsHistoryData.JourneyHeader
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcRegisteredTransactionsHistoryData.NonTrip
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcRegisteredTransactionsHistoryData.Trip
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcRegisteredTransactionsHistoryData.Trip.FareDetails
import app.format.CurrencyFormat.formatCents
import app.format.SydneyDateFormat
import app.format.formatFare
import app.datetime.TimeFormatter as DateUtils
import java.util.TimeZone
import fare.Amount
import app.ui.ResourceProvider as ResourcesSurface
import java.util.Calendar
import java.util.Locale

/**
 * Returns a new list and leaves the receiver unchanged; a null or empty tokenFilters means every
 * trip is kept.
 */
fun List<OpalRegisteredCpcTrip>.buildHistoryItems(
    dateUtils: DateUtils,
    resourcesSurface: ResourcesSurface,
    tokenFilters: ArrayList<Int>?
): ArrayList<CpcRegisteredTransactionsHistoryData> {
    val result = arrayListOf<CpcRegisteredTransactionsHistoryData>()

    // A trip survives only if at least one of its CompleteTripDetails has a non-null tokenId in
    // tokenFilters; NonTripDetails are not checked, so under an active filter a trip with only
    // non-trip details is dropped.
    val filtered = if (!tokenFilters.isNullOrEmpty()) {
        filter { trip ->
            trip.detailsList.filterIsInstance<OpalRegisteredCpcTrip.TripDetails.CompleteTripDetails>()
                .mapNotNull { it.tokenId }
                .intersect(tokenFilters.toSet())
                .isNotEmpty()
        }
    } else {
        this
    }

    filtered.forEach { trip ->
        val journeyDate = trip.journeyDateAndTime?.toString("EEEE d MMM yyyy") ?: ""
        val journeyDate2 = trip.journeyDateAndTime?.toString("EEEE d MMMM yyyy") ?: ""

        // The same trip-level fullFare gives the visible header fare and, through formatFare, the
        // spoken fare inside journeyTotal.
        val journeyFare = formatCents(trip.fullFare)
        val journeyFareDetails = formatFare(trip.fullFare, resourcesSurface)
        val journeyTotal = "$journeyDate2, $journeyFareDetails"

        result.add(
            JourneyHeader(
                journeyDate = journeyDate,
                journeyFare = journeyFare.orEmpty(),
                journeyTotal = journeyTotal
            )
        )

        trip.detailsList.forEach { tripDetails ->
            when (tripDetails) {
                is OpalRegisteredCpcTrip.TripDetails.CompleteTripDetails -> {
                    val startTime = tripDetails.startTime
                    val endTime = tripDetails.endTime
                    // e.g. "Mon 1st Jan 2024", falling back to the end time when there is no start time
                    val startDate = (startTime ?: endTime)?.let {
                        val dayPart = it.toString("EEE d")
                        // The day of month is read through a Calendar in the device's default zone
                        // and used directly as the index into DAY_SUFFIXES, so the table is looked
                        // up with values 1 to 31.
                        val calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.US)
                        calendar.time = it.toDate()
                        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
                        "$dayPart${SydneyDateFormat.DAY_SUFFIXES[dayOfMonth]} ${it.toString("MMM yyyy")}"
                    } ?: ""

                    // Times stay null when missing, so the time-range logic below can tell an
                    // absent time from a present one.
                    val startTimeStr = startTime?.let {
                        dateUtils.formatTime(it, true)
                    }
                    val endTimeStr = endTime?.let {
                        dateUtils.formatTime(it, true)
                    }

                    val to = tripDetails.to
                    val from = tripDetails.from

                    // With no destination the row shows only the origin; otherwise both go into a
                    // from-to string resource.
                    val destination = if (to == null) {
                        from
                    } else {
                        resourcesSurface.getString(
                            R.string.opal_hc_network_view_journey_details_from_to_station,
                            from,
                            to
                        )
                    }

                    val netFare = formatAmount(tripDetails.netFare, resourcesSurface)

                    val journeyFare = formatAmount(tripDetails.baseFare, resourcesSurface)
                    // Both discounts are taken as absolute values before adding, so opposite signs
                    // cannot cancel: -50 and 120 cents give 170 cents.
                    val totalDiscounts = formatAmount(
                        Math.abs(tripDetails.opalDiscount) + Math.abs(tripDetails.capDiscount), resourcesSurface
                    )

                    // A credit entry exists only for a non-zero credit and is shown as a positive
                    // amount; zero gives null, so no credit line appears.
                    val creditApplied = if (tripDetails.creditApplied != 0) {
                        formatAmount(
                            Math.abs(tripDetails.creditApplied), resourcesSurface
                        ).run {
                            FareDetails.CreditApplied(displayText.orEmpty(), contentDescription.orEmpty())
                        }
                    } else {
                        null
                    }

                    val reimbursementDate = tripDetails.reimbursementDate?.toDate()
                    val reimbursementId = tripDetails.reimbursementId
                    val tempToken = tripDetails.combinedToken
                    // Branches are checked in order: an id with a non-blank combinedToken means
                    // Submitted, then the eligibility-window flag picks Eligible or Ineligible. A
                    // blank or null token always gives Invalid, even when a reimbursement id is
                    // present.
                    val reimbursementStatus = when {
                        reimbursementId != null && !tempToken.isNullOrBlank() -> {
                            ReimbursementStatus.Submitted(
                                submissionId = reimbursementId,
                                reimbursementCreationDate = reimbursementDate
                            )
                        }
                        tripDetails.reimbursementEligibilityWindow && !tempToken.isNullOrBlank() -> {
                            ReimbursementStatus.Eligible(tempToken)
                        }
                        !tripDetails.reimbursementEligibilityWindow && !tempToken.isNullOrBlank() -> {
                            ReimbursementStatus.Ineligible
                        }
                        else -> ReimbursementStatus.Invalid
                    }

                    val transportMode = tripDetails.transportMode
                    // Metro and train trips show a shared details icon and description instead of
                    // the mode's own icon and accessibility text.
                    val showDetailsIcon = transportMode == TransportMode.METRO ||
                            transportMode == TransportMode.TRAIN
                    val transportModeAccessDesc = if (showDetailsIcon) {
                        resourcesSurface.getString(R.string.opal_transport_details_icon_accessibility_desc)
                    } else {
                        resourcesSurface.getString(transportMode.accessibilityResId)
                    }

                    // Both times give the range pattern, only a start time gives that time alone,
                    // and otherwise the end time or an empty string is used.
                    val timeRange = when {
                        !startTimeStr.isNullOrBlank() && !endTimeStr.isNullOrBlank() -> {
                            resourcesSurface.getString(
                                R.string.opal_transaction_history_trip_item_card_content_description_time_range_pattern,
                                startTimeStr,
                                endTimeStr
                            )
                        }

                        startTimeStr != null -> {
                            startTimeStr
                        }

                        else -> {
                            endTimeStr.orEmpty()
                        }
                    }

                    // The spoken route uses a different from-to resource than the visible
                    // destination, and the no-tap prefix is added only when there is no
                    // destination.
                    val destinationForAccessibilityLabel = if (to == null) {
                        if (tripDetails.noTapDetected) {
                            "${resourcesSurface.getString(R.string.opal_trip_detail_no_tap_detail_origin_accessibility)}, $from"
                        } else {
                            from
                        }
                    } else {
                        resourcesSurface.getString(R.string.opal_journey_details_header_fragment_state_from_to, from, to)
                    }

                    // The trailing ", " lets this text sit directly before the fare description;
                    // when no tap is missed it adds nothing.
                    val noTapDescription = if (tripDetails.noTapDetected) {
                        resourcesSurface.getString(R.string.opal_accessibility_no_tap_desc) + ", "
                    } else {
                        ""
                    }
                    // Reads as mode, time range, route, optional no-tap note and net fare, each
                    // joined by ", ".
                    val cardContentDescription =
                        "$transportModeAccessDesc, $timeRange, $destinationForAccessibilityLabel, " +
                                "$noTapDescription${netFare.contentDescription.orEmpty()}"

                    // Must match the showDetailsIcon choice above so the visible icon and its
                    // spoken description agree.
                    val transportModeIconResId = if (showDetailsIcon) {
                        R.drawable.ic_trip_item_details_24dp
                    } else {
                        transportMode.standardIconResId
                    }

                    // The visible fare and netFare in the breakdown are the same formatted net
                    // amount; the breakdown also carries the spoken text of each amount.
                    result.add(
                        Trip(
                            transportModeIconResId = transportModeIconResId,
                            startDate = startDate,
                            startTime = startTimeStr,
                            endTime = endTimeStr,
                            destination = destination,
                            fare = netFare.displayText.orEmpty(),
                            noTapDetected = tripDetails.noTapDetected,
                            cardContentDescription = cardContentDescription,
                            fareDetails = FareDetails(
                                baseFare = journeyFare.displayText.orEmpty(),
                                discount = totalDiscounts.displayText.orEmpty(),
                                netFare = netFare.displayText.orEmpty(),
                                baseFareFullDescription = journeyFare.contentDescription.orEmpty(),
                                discountFullDescription = totalDiscounts.contentDescription.orEmpty(),
                                netFareFullDescription = netFare.contentDescription.orEmpty(),
                                creditApplied = creditApplied,
                                isOffPeakTap = tripDetails.offPeak
                            ),
                            reimbursementStatus = reimbursementStatus
                        )
                    )
                }

                is OpalRegisteredCpcTrip.TripDetails.NonTripDetails -> {
                    // Every non-trip row uses this single label for its title and as the first
                    // part of its spoken description.
                    val title = resourcesSurface.getString(R.string.settings_elmelin_label)
                    // The amount is converted to Int so it goes through the same cents formatting
                    // as trip fares.
                    val amount = formatAmount(tripDetails.amount.toInt(), resourcesSurface)
                    val amountContentDescription =
                        "${resourcesSurface.getString(R.string.settings_elmelin_label)}, ${amount.contentDescription.orEmpty()}"

                    result.add(
                        NonTrip(
                            iconResId = R.drawable.ic_top_up_amount,
                            title = title,
                            amount = amount.displayText.orEmpty(),
                            cardContentDescription = amountContentDescription
                        )
                    )
                }
            }
        }
    }

    return result
}

/**
 * Returns the short currency text from formatCents, which may be null, together with the spoken
 * form from formatFare for the same cent value; callers fall back to empty strings with orEmpty.
 */
private fun formatAmount(cents: Int, resourcesSurface: ResourcesSurface): Amount {
    return Amount(
        displayText = formatCents(cents),
        contentDescription = formatFare(cents, resourcesSurface)
    )
}
