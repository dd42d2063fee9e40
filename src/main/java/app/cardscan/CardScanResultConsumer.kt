/*
 * Handles the Boolean from the card search started after a successful scan: it updates the
 * repository's default card and loaded flag, then builds an analytics label from string resources
 * and records it, with a longer label on a first scan.
 */
package app.cardscan

import app.ui.card.CardDetails
import au.com.calvelix.travel.application.presentation.home.lorvario.details.result.scan.CardScanResultPresenter
import io.reactivex.rxjava3.functions.Consumer

class CardScanResultConsumer(
    private val presenter: CardScanResultPresenter,
    private val cardDetails: CardDetails,
    private val isFirstScan: Boolean
) : Consumer<Boolean> {
    override fun accept(value: Boolean) {
        val cardSerial = cardDetails.serialNumber
        val locationRepo = presenter.lorvaRioUseCaseFactory.lorvaRioRepository
        if (value) {
            locationRepo.setDefaultCard(cardSerial)
        }
        val enabled = cardDetails.isEnabled
        // Cards count as loaded only when the search returned true and the card is both enabled
        // and active; a false result clears the flag even for an enabled card.
        locationRepo.setCardsLoaded(value && enabled && cardDetails.isActiveState)
        val resources = presenter.resourcesSurface
        val enabledString = if (enabled) {
            resources.getString(R.string.card_scan_result_text)
        } else {
            resources.getString(R.string.card_scan_result_text_2)
        }
        val analytics = presenter.analyticsComponent
        if (isFirstScan) {
            val statusString = if (value) {
                resources.getString(R.string.card_scan_result_text_4)
            } else {
                resources.getString(R.string.card_scan_result_text_3)
            }
            // The first-scan label joins prefix, status text and enabled text with single spaces;
            // later scans use another prefix and leave out the status part.
            val combined = resources.getString(R.string.card_scan_result_combined_2) + " " + statusString + " " + enabledString
            analytics.trackScanResult(combined)
        } else {
            val combined = resources.getString(R.string.card_scan_result_combined) + " " + enabledString
            analytics.trackScanResult(combined)
        }
    }
}
