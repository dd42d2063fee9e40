/*
 * Holds an optional card number and an analytics component, and it drives a CardDetailsView.
 * onCreate restores the number, onViewReady shows it formatted, and onResume logs the screen view.
 */
package app.di.providers

import android.os.Bundle
import app.contracts.AnalyticsComponent
import app.format.CardNumberFormat
import app.format.spaceBeforeDigits
import mvp.BasePresenter
import app.ui.ResourceProvider
import javax.inject.Inject

internal class CardDetailsPresenter @Inject constructor(val viewSurface: CardDetailsView, val analytics: AnalyticsComponent, val resources: ResourceProvider) : BasePresenter() {

    var cardNumber: String? = null

    interface CardDetailsView {

        fun openCardDetails(cardNumber: String?)

        fun showCardNumber(serialNumber: String, contentDescription: String)

        fun navigateNext()

        fun openSignIn()
    }

    override fun onViewReady() {
        val safeNumber = cardNumber
        // If there is no number, or the formatter returns null, nothing is shown.
        if (safeNumber != null) {
            val formattedNumber = CardNumberFormat().convert(safeNumber)
            if (formattedNumber != null) {
                // The display text and the spaceBeforeDigits form of the raw number go to the view
                // together.
                viewSurface.showCardNumber(formattedNumber.toString(), safeNumber.spaceBeforeDigits())
            }
        }
    }

    /**
     * cardNumber comes from the fragment's arguments (EXTRA_CARD_NUMBER); without them it stays null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The number is read from the saved state bundle. With a null bundle, cardNumber keeps its
        // current value.
        if (savedInstanceState != null) {
            cardNumber = savedInstanceState.getString("EXTRA_CARD_NUMBER")
        }
    }

    override fun onResume() {
        // screen name string resource
        analytics.logScreenView(resources.getString(R.string.card_details_track_screen))
    }
}
