/*
 * Parcelable list items for a registered account's trip history. Each subclass fixes its kind
 * through the constructor argument, so a list can branch on kind without type checks. @Parcelize
 * generates the parcel code for every nested class, including FareDetails and CreditApplied, which
 * Trip carries as fields.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

/**
 * An item of a registered account's trips list: a journey header followed by its trips and
 * non-trip payments. [kind] is the list view type (0 header, 1 trip, 2 non-trip).
 */
sealed class CpcRegisteredTransactionsHistoryData(val kind: Int) : Parcelable {

    /**
     * Holds preformatted text only, so it is shown without further formatting.
     */
    @Parcelize
    data class JourneyHeader(
        val journeyDate: String,
        val journeyFare: String,
        val journeyTotal: String
    ) : CpcRegisteredTransactionsHistoryData(0)

    /**
     * startDate is required, but either tap time may be null. noTapDetected is a separate flag and
     * is not derived from those nulls.
     */
    @Parcelize
    data class Trip(
        @DrawableRes val transportModeIconResId: Int,
        val startDate: String,
        val startTime: String?,
        val endTime: String?,
        val destination: String,
        val fare: String,
        val noTapDetected: Boolean,
        val cardContentDescription: String,
        val fareDetails: FareDetails,
        val reimbursementStatus: ReimbursementStatus
    ) : CpcRegisteredTransactionsHistoryData(1) {

        /**
         * Each amount comes twice, as short text and as a full description. creditApplied is null
         * when no credit was applied.
         */
        @Parcelize
        data class FareDetails(
            val baseFare: String,
            val discount: String,
            val netFare: String,
            val baseFareFullDescription: String,
            val discountFullDescription: String,
            val netFareFullDescription: String,
            val creditApplied: CreditApplied?,
            val isOffPeakTap: Boolean
        ) : Parcelable {

            /**
             * Pairs the shown text with its accessibility text.
             */
            @Parcelize
            data class CreditApplied(
                val text: String,
                val accessibilityText: String
            ) : Parcelable
        }
    }

    /**
     * Has no times or fare breakdown, only an icon, a title and one amount.
     */
    @Parcelize
    data class NonTrip(
        @DrawableRes val iconResId: Int,
        val title: String,
        val amount: String,
        val cardContentDescription: String
    ) : CpcRegisteredTransactionsHistoryData(2)
}
