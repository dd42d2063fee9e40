/*
 * RxJava error consumer that passes any throwable to the presenter's error component, with a
 * CardScanRunnable as the retry so the same card state is checked again.
 */
package app.cardscan

import au.com.calvelix.travel.application.domain.models.TripKey as CardState
import au.com.calvelix.travel.application.presentation.home.lorvario.details.result.scan.CardScanResultPresenter
import io.reactivex.rxjava3.functions.Consumer

class CardScanErrorConsumer(
    private val presenter: CardScanResultPresenter,
    private val cardScan: CardState
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        presenter.errorsComponent.reportError(e, CardScanRunnable(presenter, cardScan))
    }
}
