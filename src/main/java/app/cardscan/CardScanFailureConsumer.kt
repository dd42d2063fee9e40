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
     * Order: hide the loading overlay, record the failure under CARD_DETAILS, then hand it to the
     * error handler with a retry that reloads the scan.
     */
    override fun accept(throwable: Throwable) {
        presenter.loadingStateComponent.hideLoading()
        val flowName = FlowName.CARD_DETAILS
        presenter.newRelicComponent.logException(throwable, flowName)
        presenter.errorsComponent.reportError(throwable, CardScanRetryRunnable(presenter, cardScan))
    }
}
