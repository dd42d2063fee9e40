/*
 * Retry action for a failed scan load: when run, it asks the presenter to load the same parcelable
 * scan again, as handed over by the failure consumer.
 */
package app.cardscan

import au.com.calvelix.travel.application.presentation.common.models.ParcelableLorvaRioScan
import au.com.calvelix.travel.application.presentation.home.lorvario.details.result.scan.CardScanResultPresenter

class CardScanRetryRunnable(
    private val presenter: CardScanResultPresenter,
    private val cardScan: ParcelableLorvaRioScan
) : Runnable {
    override fun run() {
        presenter.loadCardScan(cardScan)
    }
}
