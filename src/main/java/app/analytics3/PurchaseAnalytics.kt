/*
 * Logs a Firebase purchase event for a top-up, including amount, transaction id, booking source
 * and card type.
 */
package app.analytics3

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import app.contracts.AppServices
import app.contracts.BookingEventTracker
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

class PurchaseAnalytics(private val firebaseComponent: AppServices) : BookingEventTracker {
    override fun trackPurchase(transactionId: Long, isLowBalance: Boolean, cardType: String, topUpAmount: BigDecimal) {
        // A low-balance trigger and a normal top-up become different affiliation labels.
        val bookingSource = if (isLowBalance) {
            "Low Balance Notification - In App"
        } else {
            "Standard - In App"
        }
        // The value is the whole part of the top-up amount: 20 gives 20, 12.5 gives 12
        // and 1000 gives 1000.
        val value = topUpAmount.toLong()
        val params = Bundle()
        // The currency is always AUD, whatever the amount.
        params.putString(FirebaseAnalytics.Param.CURRENCY, "AUD")
        params.putLong(FirebaseAnalytics.Param.VALUE, value)
        params.putLong(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId)
        params.putString(FirebaseAnalytics.Param.AFFILIATION, bookingSource)
        // "cardtype" is a custom parameter name outside the standard Firebase set.
        params.putString("cardtype", cardType)
        firebaseComponent.analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, params)
    }
}
