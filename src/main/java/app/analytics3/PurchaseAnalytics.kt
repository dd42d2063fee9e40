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
        val bookingSource = if (isLowBalance) {
            "Low Balance Notification - In App"
        } else {
            "Standard - In App"
        }
        // toLong() accepts the formatted text only when it has no fraction and no grouping. 20
        // gives 20, but 12.5 ("12.5") or 1000 ("1,000") throw NumberFormatException.
        val value = NumberFormat.getInstance(Locale.ENGLISH)
                .format(topUpAmount)
                .toLong()
        val params = Bundle()
        // The currency is always AUD, whatever the card type.
        params.putString(FirebaseAnalytics.Param.CURRENCY, "AUD")
        params.putLong(FirebaseAnalytics.Param.VALUE, value)
        params.putLong(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId)
        params.putString(FirebaseAnalytics.Param.AFFILIATION, bookingSource)
        params.putString("cardtype", cardType)
        firebaseComponent.analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, params)
    }
}
