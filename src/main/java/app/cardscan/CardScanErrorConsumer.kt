package app.cardscan

import au.com.calvelix.travel.application.domain.models.CardState
import au.com.calvelix.travel.application.presentation.home.lorvario.details.result.scan.CardScanResultPresenter
import uc.d_2

class CardScanErrorConsumer(
    private val presenter: CardScanResultPresenter,
    private val cardScan: CardState
) : d_2<Throwable> {
    /**
     * Every failure goes to the shared error handler, with a retry that repeats the validity
     * check.
     */
    override fun accept(e: Throwable) {
        presenter.errors.handleError(e, CardScanRunnable(presenter, cardScan))
    }
}
