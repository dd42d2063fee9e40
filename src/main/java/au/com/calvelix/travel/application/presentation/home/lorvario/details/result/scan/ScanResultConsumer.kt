package au.com.calvelix.travel.application.presentation.home.lorvario.details.result.scan

import io.reactivex.rxjava3.functions.Consumer
import app.tasks.TransferCounter

internal class ScanResultConsumer<T : Any>(
    private val presenter: CardScanResultPresenter
) : Consumer<T> {

    /**
     * The cast means any value other than TransferCounter.TransferResult fails. A required prompt wins over
     * showing the status, and only prompts are tracked in analytics.
     */
    override fun accept(t: T) {
        val result = t as TransferCounter.TransferResult
        val status = result.count
        if (result.recent) {
            presenter.analyticsComponent.trackTripPrompt()
            presenter.viewSurface.showTripPrompt(status)
        } else {
            presenter.viewSurface.showTripStatus(status, result.withinWindow)
        }
    }
}
