/*
 * Drives the card scan result screen: while resumed it listens for card events and runs the NFC
 * reader, and on pause it stops both and records the pause time. Scanned keys reach the view in a
 * parcelable wrapper; loadCardScan runs a CardLookupTask and checkCardValidity runs a
 * TransferCounter, both through dispatcherSurface.createRequest, with outcomes routed to consumer
 * classes that call back into this presenter. The pause time survives saveState and restoreState
 * so onResume can show an expiry prompt. All subscriptions share one CompositeDisposable, cleared
 * in onDestroy.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.result.scan

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.TripKey
import au.com.calvelix.travel.application.domain.models.LorvaRioScan
import au.com.calvelix.travel.application.domain.models.TimeSlot
import au.com.calvelix.travel.application.presentation.common.models.ParcelableLorvaRioScan
import app.ui.card.CardDetails
import app.cardscan.CardScanErrorConsumer
import app.cardscan.CardScanFailureConsumer
import app.cardscan.CardScanSuccessConsumer
import app.contracts.AnalyticsComponent
import app.contracts.DialogPresenter
import app.contracts.ErrorReporter
import app.contracts.ExceptionLogger
import app.analytics3.LoadingOverlay as LoadingIndicator
import app.format.SydneyDateFormat
import app.billing.OpalAccountService
import app.billing.RouteSearchSource
import app.billing.TripUseCaseFactory as TravelUseCaseFactory
import java.util.Date
import javax.inject.Inject
import app.navigation.ActivityTaskDispatcher
import mvp.BasePresenter
import io.reactivex.rxjava3.core.Observable
import repository.RemoteConfig
import app.activity.di.ActivityHolder
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.cardevents.CardEventRegistry
import app.ui.AppComponents
import app.ui.NfcTagHandler
import app.ui.ResourceProvider
import app.analytics3.ErrorPresenter
import app.analytics3.LoadingOverlay
import app.analytics3.PromptPresenter
import app.tasks.CardLookupTask
import app.tasks.TransferCounter

/**
 * The constructor arguments promptsComponent, dispatcherSurface, errorsComponent and
 * loadingStateComponent are not properties; each is re-exposed below under another type.
 */
@StabilityInferred(parameters = 0)
class CardScanResultPresenter @Inject constructor(
    val viewSurface: CardScanResultView,
    val scanController: CardEventRegistry,
    val scanningSurface: NfcTagHandler,
    val resourcesSurface: ResourceProvider,
    promptsComponent: PromptPresenter,
    dispatcherSurface: ActivityTaskDispatcher,
    errorsComponent: ErrorPresenter,
    val lorvaRioUseCaseFactory: RouteSearchSource,
    val accountUseCaseFactory: OpalAccountService,
    val travelUseCaseFactory: TravelUseCaseFactory,
    val analyticsComponent: AnalyticsComponent,
    val newRelicComponent: ExceptionLogger,
    loadingStateComponent: LoadingOverlay,
    val lorvaRioDetailsOptionsRouter: ActivityHolder,
    val remoteConfigRepository: RemoteConfig
) : BasePresenter(), CardEventRegistry.CardEventListener {

    /**
     * These four properties let callers reach the injected components only through
     * DialogPresenter, AppComponents, ErrorReporter and LoadingIndicator.
     */
    val promptsComponent: DialogPresenter = promptsComponent
    val dispatcherSurface: AppComponents = dispatcherSurface
    val errorsComponent: ErrorReporter = errorsComponent
    val loadingStateComponent: LoadingIndicator = loadingStateComponent

    /**
     * clear disposes every held subscription but leaves the container usable.
     */
    val disposables = CompositeDisposable()
    var isScanActive = false
    /**
     * Null until the first onPause or restoreState, and onResume checks for expiry only when it is
     * set.
     */
    private var pausedTime: Date? = null
    var isPendingCheck = false

    /**
     * If the key is absent, getLong yields 0, so pausedTime becomes the epoch and any positive
     * scan duration counts as expired on the next onResume.
     */
    override fun restoreState(inState: Bundle) {
        pausedTime = Date(inState.getLong(KEY_TIME_PAUSED))
    }

    /**
     * Writes only after a pause has been recorded, so a bundle saved earlier carries no key.
     */
    override fun saveState(outState: Bundle) {
        pausedTime?.let {
            outState.putLong(KEY_TIME_PAUSED, it.time)
        }
    }

    /**
     * Called while this presenter is registered with scanController; the key is wrapped as
     * ParcelableLorvaRioScan before reaching the view.
     */
    override fun onCardScanned(cardScan: TripKey) {
        val parcelableCardScan = ParcelableLorvaRioScan(cardScan)
        viewSurface.showCardScan(parcelableCardScan)
    }

    override fun onError(ex: Exception) {
        viewSurface.showScanError(ex)
    }

    override fun onDestroy() {
        disposables.clear()
    }

    /**
     * Undoes both registrations made in onResume, then stamps pausedTime for the next expiry
     * check.
     */
    override fun onPause() {
        scanController.listeners.remove(this)
        scanningSurface.stopReaderMode()
        pausedTime = Date()
        viewSurface.showPaused()
    }

    /**
     * Logs the screen view, re-registers as a card listener, restarts the reader, then compares
     * the time since the last pause with the scanning duration.
     */
    override fun onResume() {
        val headline = resourcesSurface.getString(R.string.analytics_opal_card_detail_screen_title)
        analyticsComponent.logScreenView(headline)

        // resume previous states
        scanController.listeners.add(this)
        scanningSurface.startReaderMode()

        // check if scanning has expired
        val scanDuration = resourcesSurface.getInteger(R.integer.fare_cap_scanning_duration).toLong()
        pausedTime?.let {
            val diff = Date().time - it.time
            if ((diff > scanDuration)) {
                viewSurface.showExpiredPrompt()
            }
        }
    }

    /**
     * Reports through showLoadError, whereas onError uses showScanError.
     */
    override fun onScanError(ex: Exception) {
        viewSurface.showLoadError(ex)
    }

    /**
     * Only a result of true from isTravelRewardsDisabled shows an empty result and skips the
     * check; false or null let it run. TransferCounter gets the scan and the current time from a
     * Sydney calendar; ScanResultConsumer then shows either a trip prompt or the trip status, and
     * failures go to CardScanErrorConsumer with the scan.
     */
    fun checkCardValidity(cardScan: TripKey) {
        if (remoteConfigRepository.isTravelRewardsDisabled() == true) {
            viewSurface.showEmptyResult()
            return
        }

        val calendar = SydneyDateFormat.newSydneyCalendar()
        val disposable = dispatcherSurface.createRequest(Observable.fromCallable(TransferCounter(cardScan, calendar.timeInMillis)))
            .subscribe(ScanResultConsumer(this), CardScanErrorConsumer(this, cardScan))
        disposables.add(disposable)
    }

    /**
     * Shows the overlay first and does not hide it in this method. CardLookupTask gets the scan
     * plus the lorvaRio and auth repositories, runs on the RxJava io scheduler, and its result or
     * error goes to the success or failure consumer along with the original scan.
     */
    fun loadCardScan(cardScan: ParcelableLorvaRioScan) {
        loadingStateComponent.showOverlay()
        val task = Observable.fromCallable(CardLookupTask(cardScan, lorvaRioUseCaseFactory.lorvaRioRepository, lorvaRioUseCaseFactory.authRepository) as java.util.concurrent.Callable<CardLookupTask.CardLookupResult>)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        val disposable = dispatcherSurface.createRequest(task).subscribe(
            CardScanSuccessConsumer(this, cardScan),
            CardScanFailureConsumer(this, cardScan)
        )
        disposables.add(disposable)
    }

    /** New intents (NFC tags) go to the tag handler. */
    val intentHandler get() = scanningSurface

    /** Messages of the screen. */
    val messageHandler get() = promptsComponent

    /**
     * Once the scan's last tap is shown, runs the trip check for that scan. The scan is put back
     * into the TripKey form it was read in (see ParcelableLorvaRioScan).
     */
    fun onLastTapShown(cardScan: LorvaRioScan) {
        val tag = cardScan.lastTag
        // Arguments follow TripKey's constructor order, and the TimeSlot is rebuilt from lastTag's
        // transaction number, time, transport mode and usage type.
        checkCardValidity(
            TripKey(
                cardScan.balance, cardScan.serialNumber,
                TimeSlot(tag.transactionNumber, tag.dateAndTime, tag.transportMode, tag.usageType),
                cardScan.isEnabled, cardScan.isAutoLoadSet, cardScan.frequencyOfUse, cardScan.scanTimestamp
            )
        )
    }

    /**
     * The presenter and its consumer classes call these to render each outcome, for example
     * showTripPrompt and showTripStatus from ScanResultConsumer.
     */
    interface CardScanResultView {

        fun showPaused()
        fun showCardScan(cardScan: ParcelableLorvaRioScan)
        fun showScanError(ex: Exception)
        fun hideLoading()
        fun showCardDetails(details: CardDetails, showButton: Boolean)
        fun showLoadError(ex: Exception)
        fun showExpiredPrompt()
        fun showEmptyResult()
        fun showTripPrompt(status: Int)
        fun showTripStatus(status: Int, isErrorChargingCard: Boolean)
    }

    private companion object {

        /**
         * Bundle key holding pausedTime as epoch milliseconds.
         */
        private const val KEY_TIME_PAUSED = "KEY_TIME_PAUSED"
    }
}
