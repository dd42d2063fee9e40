package app.cardscan

import au.com.calvelix.travel.application.domain.models.FlowName
import au.com.calvelix.travel.application.presentation.common.models.ParcelableLorvaRioScan
import au.com.calvelix.travel.application.presentation.home.lorvario.details.result.scan.CardScanResultPresenter
import io.reactivex.rxjava3.functions.Consumer

class CardScanFailureConsumer(
    private val presenter: CardScanResultPresenter,
    private val cardScan: ParcelableLorvaRioScan
) : Consumer<Throwable> {
    /**
     * Order: show the error state, record the failure under CARD_DETAILS, then hand it to the
     * error handler with a retry that reloads the scan.
     */
    override fun accept(throwable: Throwable) {
        presenter.loadingState.showError()
        val flowName = FlowName.CARD_DETAILS
        presenter.newRelic.recordError(throwable, flowName)
        presenter.errors.handleError(throwable, CardScanRetryRunnable(presenter, cardScan))
    }
}
