package app.core.base.shared.common.domain.cpc

import au.com.calvelix.travel.application.domain.cpc.OpalRegisteredCpcTrip
import au.com.calvelix.travel.application.domain.models.TransportMode
import org.joda.time.DateTime

/** One day's journey of a registered account: its date, total [fare] in cents and its transactions. */
class CpcJourney(
    val date: DateTime?,
    val fare: Int,
    val transactions: List<Transaction>,
) {
    sealed class Transaction {
        /**
         * A trip. Amounts are in cents: [fare] is charged, [dailyFare] is the fare before discounts,
         * [baseFare] and [additionalFare] are the two discounts, [creditAmount] the credit applied.
         * [reimbursedAdultFares] is the submitted reimbursement's id, [reimbursementId] the trip reference
         * a reimbursement is asked for with. [requiresTagOff]: no tap-off was detected; [hasTappedOff]
         * holds the off-peak flag of the tap.
         */
        class Trip(
            val tapOnTime: DateTime?,
            val tapOffTime: DateTime?,
            val origin: String,
            val destination: String?,
            val transportMode: TransportMode,
            val fare: Int,
            val dailyFare: Int,
            val baseFare: Int,
            val additionalFare: Int,
            val creditAmount: Int,
            val reimbursedAdultFares: Int?,
            val reimbursementId: String?,
            val isReimbursementEligible: Boolean,
            val reimbursementDate: DateTime?,
            val requiresTagOff: Boolean,
            val hasTappedOff: Boolean,
        ) : Transaction()

        /** A payment that is no trip, of [amount] cents. */
        class NonTrip(val amount: Long) : Transaction()
    }

    companion object {
        /** The journey of a registered trip record. */
        fun from(trip: OpalRegisteredCpcTrip): CpcJourney =
            CpcJourney(
                trip.journeyDateAndTime,
                trip.fullFare,
                trip.detailsList.mapNotNull { details ->
                    when (details) {
                        is OpalRegisteredCpcTrip.TripDetails.CompleteTripDetails -> Transaction.Trip(
                            details.startTime,
                            details.endTime,
                            details.from,
                            details.to,
                            details.transportMode,
                            details.netFare,
                            details.baseFare,
                            details.opalDiscount,
                            details.capDiscount,
                            details.creditApplied,
                            details.reimbursementId,
                            details.combinedToken,
                            details.reimbursementEligibilityWindow,
                            details.reimbursementDate,
                            details.noTapDetected,
                            details.offPeak,
                        )
                        is OpalRegisteredCpcTrip.TripDetails.NonTripDetails -> Transaction.NonTrip(details.amount)
                        else -> null
                    }
                },
            )
    }
}
