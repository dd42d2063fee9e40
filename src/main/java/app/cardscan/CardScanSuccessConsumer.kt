/*
 * Handles a successful card lookup: hides the loading overlay, builds card details from the lookup
 * result and the scan, and shows them with the account repository's first-scan flag. When the
 * presenter is not pending a check, it also tests whether the last tag needs a tap-off and is
 * older than a configured number of hours, tracking that at most once. It then starts a card
 * search whose Boolean result goes to CardScanResultConsumer; errors from that search are ignored.
 */
package app.cardscan

import app.format.SydneyDateFormat
import app.tasks.CardLookupTask
import app.ui.card.CardDetails
import au.com.calvelix.travel.application.presentation.common.models.ParcelableLorvaRioScan
import au.com.calvelix.travel.application.presentation.home.lorvario.details.result.scan.CardScanResultPresenter
import io.reactivex.rxjava3.functions.Consumer
import java.util.Calendar

class CardScanSuccessConsumer(
    private val presenter: CardScanResultPresenter,
    private val cardScan: ParcelableLorvaRioScan
) : Consumer<CardLookupTask.CardLookupResult> {
    override fun accept(result: CardLookupTask.CardLookupResult) {
        presenter.loadingStateComponent.hideLoading()
        val isPendingCheck = presenter.isPendingCheck
        val view = presenter.viewSurface
        val accountUseCases = presenter.accountUseCaseFactory
        // The pending-check path only shows the details; it runs no overdue test and starts no
        // search.
        if (isPendingCheck) {
            val cardDetails = CardDetails.CardDetailsFactory.create(
                result.card,
                cardScan,
                result.canAdd,
                result.canRetry,
                result.canLink,
                result.isUnknown
            )
            view.showCardDetails(cardDetails, accountUseCases.accountRepo.isFirstScan())
        } else {
            val cardDetails = CardDetails.CardDetailsFactory.create(
                result.card,
                cardScan,
                result.canAdd,
                result.canRetry,
                result.canLink,
                result.isUnknown
            )
            val first = accountUseCases.accountRepo.isFirstScan()
            view.showCardDetails(cardDetails, first)
            val integer = presenter.resourcesSurface.getInteger(R.integer.card_scan_tap_off_overdue_hours)
            val lorvaRioScan = cardDetails.lorvaRioScan
            val cardInfo = lorvaRioScan?.lastTag
            // Threshold: now minus the configured number of hours
            val recentCal = SydneyDateFormat.newSydneyCalendar()
            // Example: with the resource set to 3 and a Sydney time of 14:00, the threshold
            // becomes 11:00 the same day, so a tag at 10:30 counts as overdue.
            recentCal.add(Calendar.HOUR_OF_DAY, -integer)
            if (!presenter.isScanActive && cardInfo != null) {
                val slotType = cardInfo.usageType
                if (slotType != null) {
                    if (slotType.tapRequiresTapOff()) {
                        val startDate = cardInfo.dateAndTime
                        if (startDate != null && startDate.before(recentCal.time)) {
                            view.hideLoading()
                            presenter.analyticsComponent.trackTapOffOverdue()
                            // Setting this flag stops later results on this presenter from
                            // tracking the overdue tap-off again.
                            presenter.isScanActive = true
                        }
                    }
                }
            }
            val rx = presenter.lorvaRioUseCaseFactory.search(cardScan.cardNumber) as io.reactivex.rxjava3.core.Single<Boolean>
            val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(CardScanResultConsumer(presenter, cardDetails, first), NoOpErrorConsumer)
            presenter.dispatcherSurface.createSession(rx).subscribe(observer)
            // Adding the observer to the presenter's disposables lets it be disposed along with
            // the presenter's other subscriptions.
            presenter.disposables.add(observer)
        }
    }
}
