/*
 * Turns a list of card trips into a flat list for the history screen: a header for each Sydney
 * service day, followed by that day's trips. The trips are sorted newest first and then grouped by
 * a service day that starts at 4 am. Each group produces a header with the day's total fare and
 * spoken text. Each trip then produces a row with an icon, start and end times, fare, spoken label
 * and reimbursement status. The remote config flag read once per call decides whether transport
 * mode 1 gets the metro icon. A null input returns an empty list.
 */
package app.cpc.history

import app.contracts.AppServices
import app.format.CurrencyFormat
import app.format.SydneyDateFormat
import app.format.formatFare
import app.transport.TransportModeLabels
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.domain.cpc.OpalCpcTrip
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcTransactionsHistoryData
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.ReimbursementStatus
import com.google.common.base.Function as Transformer2
import java.util.Calendar
import java.util.Comparator
import java.util.Date
import javax.inject.Inject
import kotlin.comparisons.compareValues
import org.joda.time.DateTime

class CpcTransactionsHistoryMapper @Inject constructor(
    private val resourcesSurface: ResourceProvider,
    private val firebaseComponent: AppServices
) : Transformer2<List<OpalCpcTrip>, List<CpcTransactionsHistoryData>> {

    // Newest trips first
    private class TripDateComparator : Comparator<OpalCpcTrip> {
        /**
         * Arguments are swapped so later start dates sort first, e.g. a 09:00 trip comes before an
         * 08:00 trip on the same day.
         */
        override fun compare(o1: OpalCpcTrip, o2: OpalCpcTrip): Int {
            return compareValues(o2.startDate, o1.startDate)
        }
    }

    override fun apply(trips: List<OpalCpcTrip>?): List<CpcTransactionsHistoryData> {
        if (trips == null) {
            return emptyList()
        }

        // sortedWith returns a new list, so the caller's list keeps its order.
        val sortedTrips = trips.sortedWith(TripDateComparator())

        // One calendar is reused for every trip; each iteration overwrites timeInMillis first, so
        // nothing carries over from the previous trip.
        val sydneyServiceDayCalendar = SydneyDateFormat.newSydneyCalendar()
        // Insertion order is kept, and trips arrive newest first, so day groups come out newest
        // day first and trips within a day newest first.
        val map = LinkedHashMap<String, MutableList<OpalCpcTrip>>()

        for (trip in sortedTrips) {
            sydneyServiceDayCalendar.timeInMillis = trip.startDate.time
            // Trips before 4 am count towards the previous service day
            val hour = sydneyServiceDayCalendar.get(Calendar.HOUR_OF_DAY)
            val day = sydneyServiceDayCalendar.get(Calendar.DAY_OF_YEAR)
            // Example: a trip at 02:30 on day-of-year 100 has hour 2 < 4, so the key is built from
            // day 99; a trip at 04:00 stays on day 100.
            sydneyServiceDayCalendar.set(Calendar.DAY_OF_YEAR, if (hour < 4) day - 1 else day)

            val serviceDayEpochDate = sydneyServiceDayCalendar.timeInMillis
            // The formatted string is the group key, so two trips share a header only when their
            // formatted dates are equal.
            val key = SydneyDateFormat.formatDayOfWeekDateWithMonthYear(Date(serviceDayEpochDate))

            var tripsInDayList = map[key]
            if (tripsInDayList == null) {
                tripsInDayList = ArrayList()
                map[key] = tripsInDayList
            }
            tripsInDayList.add(trip)
        }

        val transactionsHistoryData = ArrayList<CpcTransactionsHistoryData>()

        val remoteConfig = firebaseComponent.getRemoteConfig()

        for ((key, tripsInDayList) in map) {
            // Sums amounts in cents as Int, e.g. 350 + 420 gives 770 for the header.
            var dailyTotal = 0
            for (trip in tripsInDayList) {
                dailyTotal += trip.amount
            }

            val dailyTotalFormatted = CurrencyFormat.formatCents(dailyTotal)

            // Spoken form of the total, appended to the day label for the header's accessibility
            // text.
            val dailyTotalFormattedExtra = formatFare(dailyTotal, resourcesSurface)
            val dailyHeaderAccessibility = "${key}, ${dailyTotalFormattedExtra}"

            transactionsHistoryData.add(
                CpcTransactionsHistoryData.JourneyHeader(key, dailyTotalFormatted, dailyHeaderAccessibility)
            )

            for (trip in tripsInDayList) {
                val transportMode = trip.transportMode
                // Mode 10 always gets the metro icon; mode 1 gets it unless the remote flag
                // syd_metro_disabled is true; every other case uses the mode's usual icon.
                val mappedIconResource = if (
                    (!remoteConfig.getBoolean("syd_metro_disabled") && transportMode == 1)
                    || transportMode == 10
                ) {
                    R.drawable.icon_metro_with_background
                } else {
                    TransportModeLabels.getIconResource(transportMode)
                }

                val startDate = SydneyDateFormat.TIME_FORMAT.format(trip.startDate)
                val endDate = SydneyDateFormat.TIME_FORMAT.format(trip.endDate)
                val amount = CurrencyFormat.formatCents(trip.amount)
                val tripAccessibility = "${TransportModeLabels.getAccessibilityLabel(resourcesSurface, trip.transportMode, remoteConfig)}, ${resourcesSurface.getString(R.string.trip_details_heading, startDate, endDate)}, ${formatFare(trip.amount, resourcesSurface)}"

                val dateTime = DateTime(trip.startDate.time)
                val submissionId = trip.submissionId
                val reference = trip.tripReferenceNumber

                // Branches are checked in order, so a trip with a submission id is Submitted
                // regardless of eligibility. Every non-Invalid status needs a non-blank reference,
                // e.g. an eligible trip whose reference is "  " becomes Invalid.
                val reimbursementStatus = when {
                    submissionId != null &&
                            reference != null &&
                            reference.isNotBlank() ->
                        ReimbursementStatus.Submitted(
                            submissionId = submissionId,
                            reimbursementCreationDate = trip.reimbursementCreationDate
                        )
                    trip.isReimbursementEligible &&
                            reference != null &&
                            reference.isNotBlank() ->
                        ReimbursementStatus.Eligible(reference)
                    !trip.isReimbursementEligible &&
                            reference != null &&
                            reference.isNotBlank() ->
                        ReimbursementStatus.Ineligible
                    else -> {
                        ReimbursementStatus.Invalid
                    }
                }

                transactionsHistoryData.add(
                    CpcTransactionsHistoryData.CompleteTrip(
                        transportModeResId = mappedIconResource,
                        date = dateTime,
                        startTime = startDate,
                        endTime = endDate,
                        fare = amount,
                        contentDesc = tripAccessibility,
                        reimbursementStatus = reimbursementStatus
                    )
                )
            }
        }

        return transactionsHistoryData
    }
}
