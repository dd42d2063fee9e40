/*
 * Retry action used by the error consumer: when run, it asks the presenter to check the validity
 * of the stored card state again.
 */
package app.cardscan

import au.com.calvelix.travel.application.domain.models.TripKey as CardState
import au.com.calvelix.travel.application.presentation.home.lorvario.details.result.scan.CardScanResultPresenter

class CardScanRunnable(
    private val presenter: CardScanResultPresenter,
    private val cardScan: CardState
) : Runnable {
    override fun run() {
        presenter.checkCardValidity(cardScan)
    }
}
