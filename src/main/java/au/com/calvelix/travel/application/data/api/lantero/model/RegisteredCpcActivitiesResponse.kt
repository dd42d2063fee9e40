/*
 * Turns a Gson-deserialised payment activity into the domain OpalRegisteredCpcTrip. mapToDomain
 * takes the journey date from the first detail's start or end time, or else the payment timestamp.
 * It then maps each detail by its isTrip flag into either full trip details or a bare amount.
 * Every date goes through mapDate, which parses UTC text and converts it to Sydney time. A single
 * unparseable date makes the whole mapping throw.
 */
package au.com.calvelix.travel.application.data.api.lantero.model

import app.datetime.SydneyTime
import app.datetime.TimeFormatter
import app.error.RepositoryException
import au.com.calvelix.travel.application.domain.cpc.OpalRegisteredCpcTrip
import au.com.calvelix.travel.application.domain.models.TransportMode
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import java.text.ParseException

/**
 * Details of the payment made by the user and the fare for it
 */
data class RegisteredCpcActivitiesResponse(
    @SerializedName("amount") val amount: Int?,
    @SerializedName("timestamp") val timestamp: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("service") val service: String?,
    @SerializedName("paymentSourceType") val paymentSourceType: String?,
    /** List of possible reasons for this payment **/
    @SerializedName("paymentReasons") val paymentReasons: List<String>?,
    @SerializedName("description") val description: String?,
    /** List of travel details that are associated with this payment event **/
    @SerializedName("details") val details: List<Details>?,
    @SerializedName("paymentType") val paymentType: String?,
) {

    companion object {
        /**
         * The pattern needs millisecond precision and a literal trailing Z, parsed as UTC, so a
         * timestamp without the ".SSS" part fails to parse and surfaces as a RepositoryException.
         */
        private const val DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

        private const val TRANSPORT_MODE_BUS = "BUS"
        private const val TRANSPORT_MODE_FERRY = "FERRY"
        /**
         * Contains a space, not an underscore; mapTransportMode matches these strings exactly and
         * case-sensitively, so "LIGHT_RAIL" or "bus" would map to UNKNOWN.
         */
        private const val TRANSPORT_MODE_LIGHT_RAIL = "LIGHT RAIL"
        private const val TRANSPORT_MODE_TRAIN = "TRAIN"
    }

    /**
     * One item of the payment event; mapToDomain reads isTrip to decide whether it becomes
     * CompleteTripDetails or NonTripDetails, and defaultFareFlag to blank out the destination
     * side.
     */
    data class Details(
        @SerializedName("id") val id: String?,
        @SerializedName("from") val from: String?,
        @SerializedName("to") val to: String?,
        @SerializedName("startTime") val startTime: String?,
        @SerializedName("endTime") val endTime: String?,
        /** The mode of transport for this leg of the journey **/
        @SerializedName("mode") val mode: String?,
        @SerializedName("operatorName") val operatorName: String?,
        @SerializedName("tokenNumber") val tokenNumber: String?,
        @SerializedName("tokenId") val tokenId: Int?,
        @SerializedName("status") val status: String?,
        /** true/false that indicates that the trip is of type Off Peak **/
        @SerializedName("offPeak") val offPeak: Boolean,
        @SerializedName("isMultipassenger") val isMultipassenger: Boolean,
        @SerializedName("defaultFareFlag") val defaultFareFlag: Boolean,
        @SerializedName("reversedFlag") val reversedFlag: Boolean,
        /** true/false indicating that this is a transport activity **/
        @SerializedName("isTrip") val isTrip: Boolean,
        /** The reimbursement id **/
        @SerializedName("reimbursementId") val reimbursementId: Int?,
        /** The reimbursement date **/
        @SerializedName("reimbursementDate") val reimbursementDate: String?,
        @SerializedName("reimbursementEligibilityWindow") val reimbursementEligibilityWindow: Boolean,
        /** The fare details **/
        @SerializedName("fare") val fare: Fare?,
        /** Details about reward  **/
        @SerializedName("reward") val reward: Reward?,
        /** The token Id suffix **/
        @SerializedName("tokenSuffix") val tokenSuffix: String?,
        @SerializedName("amount") val amount: Long?,
        @SerializedName("type") val type: String?,
        @SerializedName("actionType") val actionType: String?,
        @SerializedName("adjustmentType") val adjustmentType: Int?,
        /** The FOU count **/
        @SerializedName("fouCount") val fouCount: Int?,
    ) {
        // Amounts are integers as sent; mapToDomain reads bankcardAmount as the domain netFare,
        // plus baseFare, opalDiscount, capAmount and storedValueAmount, each defaulting to 0 when
        // the fare or the field is null.
        data class Fare(
            @SerializedName("fareType") val fareType: String?,
            @SerializedName("fareAmount") val fareAmount: Int?,
            @SerializedName("baseFare") val baseFare: Int?,
            @SerializedName("netAmount") val netAmount: Int?,
            @SerializedName("opalDiscount") val opalDiscount: Int?,
            @SerializedName("calculatedFee") val calculatedFee: Int?,
            @SerializedName("capAmount") val capAmount: Int?,
            @SerializedName("bankcardAmount") val bankcardAmount: Int?,
            @SerializedName("storedValueAmount") val storedValueAmount: Int?,
        )

        data class Reward(
            @SerializedName("status") val status: String?,
            /** The reward amount for this token **/
            @SerializedName("amount") val amount: Int?,
        )
    }

    /**
     * Null input yields null rather than an error, so optional fields such as reimbursementDate
     * stay null. Malformed text is rethrown as RepositoryException, which stops the entire mapping
     * instead of skipping one date.
     */
    private fun mapDate(date: String?, dateUtils: TimeFormatter): DateTime? {
        date ?: return null

        return try {
            // The parsed value is wrapped in a Joda DateTime and then shifted with the SydneyTime
            // toSydneyTime extension, so callers receive Sydney-local times.
            with(SydneyTime) { DateTime(TimeFormatter.createUtcDateFormat(DATE_TIME_FORMAT).parse(date)).toSydneyTime() }
        } catch (e: ParseException) {
            throw RepositoryException("Failed to parse the transaction date/time")
        }
    }

    /**
     * Null and any unrecognised mode both fall through to UNKNOWN, so this never throws.
     */
    private fun mapTransportMode(mode: String?): TransportMode = when (mode) {
        TRANSPORT_MODE_BUS -> TransportMode.BUS
        TRANSPORT_MODE_FERRY -> TransportMode.FERRY
        TRANSPORT_MODE_TRAIN -> TransportMode.TRAIN
        TRANSPORT_MODE_LIGHT_RAIL -> TransportMode.LIGHT_RAIL
        else -> TransportMode.UNKNOWN
    }


    /**
     * Always builds a trip object here. A null details list gives an empty detailsList, and a null
     * amount gives a fullFare of 0.
     */
    fun mapToDomain(dateUtils: TimeFormatter): OpalRegisteredCpcTrip? {


        // The first leg's start (or end) time, falling back to the payment timestamp
        val startDate = details?.firstOrNull()?.let { it.startTime ?: it.endTime }?:timestamp

        // Null only when no first-leg time exists and timestamp is also null. For example, a first
        // leg with only endTime uses that endTime.
        val activityDate = mapDate(startDate, dateUtils)
        // Missing amount is treated as a zero fare rather than an error.
        val fullfare = amount ?: 0

        // Order of details is kept. A trip with defaultFareFlag true gets a null endTime and a
        // null "to", and noTapDetected is true, because no destination was recorded. A non-trip
        // keeps only its Long amount, or 0L when that is null. Missing id, from and tokenNumber
        // become empty strings, and a missing fouCount becomes 0.
        val mappedTripDetails = details?.map { apiDetails ->

            if (apiDetails.isTrip) OpalRegisteredCpcTrip.TripDetails.CompleteTripDetails(
                id = apiDetails.id ?: "",
                tokenId = apiDetails.tokenId,
                fouCount = apiDetails.fouCount ?: 0,
                startTime = mapDate(apiDetails.startTime, dateUtils),
                endTime = if (apiDetails.defaultFareFlag) null else mapDate(apiDetails.endTime, dateUtils),
                from = apiDetails.from ?: "",
                to = if (apiDetails.defaultFareFlag) null else apiDetails.to,
                transportMode = mapTransportMode(apiDetails.mode),
                netFare = apiDetails.fare?.bankcardAmount ?: 0,
                baseFare = apiDetails.fare?.baseFare ?: 0,
                opalDiscount = apiDetails.fare?.opalDiscount ?: 0,
                capDiscount = apiDetails.fare?.capAmount ?: 0,
                creditApplied = apiDetails.fare?.storedValueAmount ?: 0,
                tokenNumber = apiDetails.tokenNumber ?: "",
                reimbursementId = apiDetails.reimbursementId,
                reimbursementDate = mapDate(apiDetails.reimbursementDate, dateUtils),
                reimbursementEligibilityWindow = apiDetails.reimbursementEligibilityWindow,
                offPeak = apiDetails.offPeak,
                noTapDetected = apiDetails.defaultFareFlag
            ) else OpalRegisteredCpcTrip.TripDetails.NonTripDetails(apiDetails.amount ?: 0L)
        } ?: emptyList()

        // activityDate may be null, while fullFare and detailsList are always non-null.
        return OpalRegisteredCpcTrip(
            journeyDateAndTime = activityDate,
            fullFare = fullfare,
            detailsList = mappedTripDetails
        )
    }


}
