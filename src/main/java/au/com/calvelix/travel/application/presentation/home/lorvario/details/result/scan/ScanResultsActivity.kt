/*
 * Shows the result of a card scan and sends the user back to the scanning screen with a result. On
 * each resume, the card data in the launching intent goes to a presenter that is built by hand in
 * injectDependencies with this activity as its view. The presenter then calls the
 * CardScanResultView methods below to fill in balance, pending amount, last tap, warnings and card
 * options, or to close the screen. Every closing path sets a result code (2, 3 or 4) and finishes
 * with the same slide-down exit. Results from screens opened from the options are handled in
 * onActivityResult, which then loads the scan again.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.result.scan

import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.domain.models.CardUsageType as TapType
import au.com.calvelix.travel.application.presentation.common.models.ParcelableLorvaRioScan
import au.com.calvelix.travel.application.presentation.home.lowbalance.LowBalanceNotificationActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.block.BlockOrTransferCardActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.topup.EnableTopUpActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.topup.TopUpActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.topup.editautotopup.EditElmeLinActivity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NavUtils
import app.elmelin.banner.CardSelectListener
import app.ui.callbacks.NumberCancelListener
import app.ui.card.CardDetails
import app.cardscan.ShowDialogRunnable
import app.contracts.ToolbarController as ToolbarComponent
import app.binding.LorvaRioDetailsBinding2 as OpalCardDetailsScanBinding
import app.format.CurrencyFormat
import app.format.SydneyDateFormat
import format.TextFormat
import journey.label.JourneyLabelFormatter as LastTapDetailsPresenter
import mvp.Presenter
import app.activity.di.ActivityHolder
import app.analytics3.LoadingOverlay
import app.analytics3.PromptPresenter
import app.analytics3.ToolbarController
import app.billing.RouteSearchSource
import app.billing.TripUseCaseFactory
import app.di8.ActivityComponents
import app.di8.ComponentProvider
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.nfc.NfcReader
import app.ui.NfcTagHandler
import app.cpc.result.SearchResultType
import app.session.ActionBarHost
import toolbar.BaseActivity
import app.transport.TransportModeLabels as TransportModeMapper
import ui.drawableOrNull
import app.functional.resetAnimated
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import dagger.internal.Preconditions
import timber.log.Timber

class ScanResultsActivity : BaseActivity(),
    CardScanResultPresenter.CardScanResultView,
    ActionBarHost, CardSelectListener {

    // region Private Properties

    private lateinit var binding: OpalCardDetailsScanBinding

    /**
     * Stays null until hideLoading runs. In showPaused the safe call skips its arguments when this
     * is null, so the lateinit runnable is never read before hideLoading assigns it.
     */
    private var timeoutHandler: Handler? = null
    /**
     * Posted by hideLoading with an 1800 ms delay and removed again in showPaused.
     */
    private lateinit var tappedOnTimeoutRunnable: ShowDialogRunnable

    /**
     * Built in hideLoading; showPaused dismisses it if it is showing and then clears it.
     */
    var dialog: AlertDialog? = null

    // endregion

    // region Inject

    @Inject
    lateinit var presenter: CardScanResultPresenter

    /**
     * Although marked for injection, it is assigned by hand at the end of injectDependencies.
     */
    @Inject
    lateinit var toolbarComponent: ToolbarComponent

    // endregion

    override fun providePresenter(): Presenter = presenter

    /**
     * Builds the presenter directly from app-component services instead of from an injection
     * graph. The presenter field must be set before providePresenter is called. Each of the two
     * checkNotNull calls throws a NullPointerException if its service is null, so the screen fails
     * early rather than later inside the presenter.
     */
    override fun injectDependencies() {
        val appComponent = (application as App).appComponent()
        val activityComponents = ActivityComponents(this)
        val analytics = appComponent.analytics()
        Preconditions.checkNotNull(analytics)
        val cardEventRegistry = appComponent.getCardEventRegistry()
        // The serial executor runs submitted tasks one at a time, in the order they were
        // submitted.
        val executor = AsyncTask.SERIAL_EXECUTOR
        val exceptionLogger = appComponent.exceptionLogger()
        Preconditions.checkNotNull(exceptionLogger)
        presenter = CardScanResultPresenter(
            this,
            cardEventRegistry,
            NfcTagHandler(NfcReader(this, cardEventRegistry), ActivityProvider(this), analytics),
            appComponent.messageProvider(),
            PromptPresenter(this),
            ActivityTaskDispatcher(this, executor),
            ComponentProvider(activityComponents, appComponent).errorPresenter(),
            RouteSearchSource(appComponent.authRepository(), appComponent.lorvaRioRepository()),
            appComponent.opalAccountService(),
            TripUseCaseFactory(appComponent.tripPlacementStore(), exceptionLogger),
            analytics,
            exceptionLogger,
            LoadingOverlay(this, ActivityProvider(this)),
            ActivityHolder(this),
            appComponent.remoteConfig()
        )
        // ToolbarController here is the concrete class, assigned to the ToolbarComponent alias;
        // setupToolbar reads its titleView.
        toolbarComponent = ToolbarController(this)
    }

    /**
     * Inflates the scan layout into the root view with attachToRoot set to true. The lookup of the
     * root only succeeds once the layout set in onCreate is in place. super.bindViews runs after
     * binding exists.
     */
    override fun bindViews() {
        binding = OpalCardDetailsScanBinding.inflate(
            layoutInflater,
            findViewById<ViewGroup>(R.id.activity_opal_card_details_root),
            true
        )
        super.bindViews()
    }

    @Suppress("DEPRECATION")
    override fun setupToolbar() {
        super.setupToolbar()
        // The default title is hidden because the animated titleView below shows it instead.
        supportActionBar?.setDisplayShowTitleEnabled(false)

        val textView = toolbarComponent.titleView
        with(textView) {
            setText(R.string.scan_results_title)
            // The title starts fully transparent and 40 px to the left, then fades and slides into
            // place over 1000 ms.
            alpha = 0f
            translationX = -40f
            animate()
                .alpha(1.0f)
                .translationX(0f)
                .setDuration(1000)
                .start()
        }

        // Sets the back arrow and its accessibility description for the up button.
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.ic_back_material)
            setHomeActionContentDescription(R.string.cd_button_back)
        }
    }

    /**
     * Hides the progress bar and shows the content, then fills each section from cardDetails. The
     * last-tap section is filled only when the details carry a scan. The presenter is told the
     * last tap was shown only after every view is bound.
     */
    override fun showCardDetails(cardDetails: CardDetails, hasCardHolder: Boolean) {
        binding.rewardsView.configure()
        binding.progressBar.visibility = View.GONE
        val scrollView = binding.nestedScrolView
        scrollView.visibility = View.VISIBLE
        scrollView.resetAnimated()

        val balancePresenter = binding.balanceView.presenter
        val balance = cardDetails.currentBalance
        val balanceText = CurrencyFormat.currencyFormat.format(CurrencyFormat.centsToDollars(balance))
        val resources = balancePresenter.resources
        val balanceDescription = TextFormat.amountDescription(balance, resources)
        val balanceView = balancePresenter.balanceView
        balanceView.showBalance(balanceText, balanceDescription)
        val lorvaRioScan = cardDetails.lorvaRioScan
        if (lorvaRioScan != null) {
            val isTappedOn = !lorvaRioScan.lastTag.usageType.isTapOff()
        }
        // The unconfirmed label shows only when the balance is not confirmed.
        balanceView.setUnconfirmedLabelVisibility(if (!cardDetails.isBalanceConfirmed) View.VISIBLE else View.GONE)
        val pendingAmount = cardDetails.pendingBalance
        // The sign of pendingAmount picks both strings. For example, 500 shows the row with the
        // _0_3 text and the _show_card_details description. -300 uses _0_2 and _0. Zero hides the
        // row.
        val pendingVisibility = if (pendingAmount != 0) View.VISIBLE else View.GONE
        val pendingTextId = when {
            pendingAmount > 0 -> R.string.scan_results_card_details_0_3
            pendingAmount < 0 -> R.string.scan_results_card_details_0_2
            else -> null
        }
        // When the id is null (amount zero), the text becomes empty, so showPending always gets
        // non-null strings.
        val pendingText = pendingTextId?.let {
            resources.getString(it, CurrencyFormat.formatAmount(CurrencyFormat.centsToDollars(pendingAmount)))
        } ?: ""
        val pendingDescriptionId = when {
            pendingAmount > 0 -> R.string.scan_results_card_details_0_show_card_details
            pendingAmount < 0 -> R.string.scan_results_card_details_0
            else -> null
        }
        val pendingDescription = pendingDescriptionId?.let {
            resources.getString(it, TextFormat.amountDescription(pendingAmount, resources))
        }
        balanceView.showPending(pendingVisibility, pendingText, pendingDescription ?: "")
        balanceView.showInfoButton()

        // Passing this as the CardSelectListener sends banner selections to onCardSelected.
        binding.elmeLinBanner.bindCardDetails(cardDetails, this)

        if (lorvaRioScan != null) {
            val lastTapView = binding.lastTapDetailsView
            val lastTag = lorvaRioScan.lastTag
            val type = lastTag.type
            val descriptionPresenter = lastTapView.journeyLabelFormatter
            val remoteConfig = descriptionPresenter.remoteConfigProvider.getConfig()
            val transportMode = lastTag.transportMode
            // Builds the spoken transport mode, with metro and train combined, for the tap's
            // content description.
            val accessibilityMode = TransportModeMapper.mapToAccessibilityStringWithMetroAndTrainCombined(
                descriptionPresenter.resourceProvider,
                transportMode,
                remoteConfig
            )
            val contentDescription = descriptionPresenter.formatTag(type, accessibilityMode)
            val context = lastTapView.context
            val iconPresenter = lastTapView.journeyLabelFormatter
            // Only the journey types listed below get a transport-mode icon. Every other type gets
            // 0, meaning no icon.
            val modeIcon = when (type) {
                TapType.START_OF_JOURNEY_WITH_NO_LINKED_PREVIOUS_TRAVEL,
                TapType.CONTINUATION_OF_JOURNEY_ON_SAME_MODE_OF_TRANSPORT,
                TapType.CONTINUATION_OF_JOURNEY_ON_DIFFERENT_MODE_OF_TRANSPORT,
                TapType.START_OF_MCQ_FERRY_WITH_NO_LINKED_PREVIOUS_TRAVEL,
                TapType.MCQ_FERRY_JOURNEY_AS_CONTINUATION_OF_PREVIOUS_FERRY_TRIP,
                TapType.MCQ_FERRY_JOURNEY_AS_CONTINUATION_OF_PREVIOUS_TRIP_ON_RAIL_OR_BUS,
                TapType.END_OF_DISTANCE_BASED_JOURNEY,
                TapType.END_OF_FLAT_FARE_BASED_JOURNEY,
                TapType.AUTO_COMPLETED_JOURNEY,
                TapType.END_OF_JOURNEY_WITHOUT_ASSOCIATED_START,
                TapType.CANCELLATION_OF_PREVIOUS_START_OF_JOURNEY,
                TapType.UNSUCCESSFUL_ATTEMPT_TO_START_OR_END_JOURNEY -> {
                    // -1 marks a transport mode without a large icon
                    val largeIcon = if (!iconPresenter.remoteConfigProvider.getConfig().getBoolean("syd_metro_disabled") &&
                        transportMode == 1 || transportMode == 10
                    ) {
                        // Mode 10, or mode 1 when the syd_metro_disabled flag is false, gets the
                        // shared icon. This is the same test that picks the metro-and-train label
                        // further down.
                        R.drawable.scan_results_card_details
                    } else {
                        // The other codes map to their own drawables. 600, -1, 0 and any unlisted
                        // code give -1.
                        when (transportMode) {
                            23 -> R.drawable.scan_results_card_details_23
                            500 -> R.drawable.scan_results_card_details_500
                            600 -> -1
                            1000 -> R.drawable.scan_results_card_details_1000
                            2000 -> R.drawable.scan_results_card_details_2000
                            3000 -> R.drawable.scan_results_card_details_3000
                            4000 -> R.drawable.scan_results_card_details_4000
                            5000 -> R.drawable.scan_results_card_details_5000
                            100 -> R.drawable.scan_results_card_details_100
                            101 -> R.drawable.scan_results_card_details_101
                            200 -> R.drawable.scan_results_card_details_200
                            201 -> R.drawable.scan_results_card_details_201
                            -1, 0 -> -1
                            1 -> R.drawable.scan_results_card_details_1
                            2 -> R.drawable.scan_results_card_details_2
                            3 -> R.drawable.scan_results_card_details_3
                            4 -> R.drawable.scan_results_card_details_4
                            5 -> R.drawable.scan_results_card_details_5
                            7 -> R.drawable.scan_results_card_details_7
                            8 -> R.drawable.scan_results_card_details_8
                            9 -> R.drawable.scan_results_card_details_9
                            10 -> R.drawable.scan_results_card_details_10
                            300 -> R.drawable.scan_results_card_details_300
                            301 -> R.drawable.scan_results_card_details_301
                            302 -> R.drawable.scan_results_card_details_302
                            else -> {
                                // An unlisted code logs a warning and falls back to no icon.
                                Timber.w("No large icon provided for this transport mode: %s", transportMode)
                                -1
                            }
                        }
                    }
                    // Converts -1 to 0 so that drawableOrNull gets the same no-icon value as the
                    // other types.
                    if (largeIcon != -1) largeIcon else 0
                }
                else -> 0
            }
            val modeDrawable = drawableOrNull(context, modeIcon)

            val datePresenter = lastTapView.journeyLabelFormatter
            val dateAndTime = lastTag.dateAndTime
            val tapCalendar = SydneyDateFormat.newCalendar()
            tapCalendar.time = dateAndTime
            val today = SydneyDateFormat.newCalendar()
            val yesterday = SydneyDateFormat.newCalendar()
            // Adding -1 day rolls over the year boundary. On 1 January, yesterday is 31 December
            // of the previous year, so both YEAR and DAY_OF_YEAR are compared.
            yesterday.add(Calendar.DATE, -1)
            val locale = Locale.US
            // A tag dated at the start of 1980 has no real date to show
            val noDate = Calendar.getInstance(TimeZone.getTimeZone("Australia/Sydney"), locale)
            // clear() followed by setting YEAR gives midnight on 1 January 1980 in the Sydney time
            // zone. Calendar.equals matches only that exact instant and the same calendar
            // settings.
            noDate.clear()
            noDate.set(Calendar.YEAR, 1980)
            val dateText = if (tapCalendar == noDate) {
                ""
            } else {
                val isToday = tapCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                    tapCalendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
                val resourceProvider = datePresenter.resourceProvider
                // The chosen pattern keeps one %s, which is filled with the time at the end. Today
                // and yesterday use string resources. Older dates use the formatted date with its
                // day suffix, followed by " %s".
                val dayPattern = if (isToday) {
                    resourceProvider.getText(R.string.last_tap_today).toString()
                } else if (tapCalendar.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) &&
                    tapCalendar.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)
                ) {
                    resourceProvider.getText(R.string.last_tap_yesterday).toString()
                } else {
                    // The formatted date is itself used as a format string, so any % in it is read
                    // as a format specifier.
                    val datePattern = LastTapDetailsPresenter.DATE_FORMAT.format(dateAndTime)
                    val dayCalendar = SydneyDateFormat.newCalendar()
                    dayCalendar.time = dateAndTime
                    // DAY_OF_MONTH runs from 1 to 31, so DAY_SUFFIXES must have an entry at every
                    // one of those indexes.
                    val daySuffix = SydneyDateFormat.DAY_SUFFIXES[dayCalendar.get(Calendar.DAY_OF_MONTH)]
                    String.format(locale, datePattern, daySuffix) + " %s"
                }
                // Puts the formatted tap time into the %s of the day pattern.
                String.format(locale, dayPattern, SydneyDateFormat.TIME_FORMAT.format(dateAndTime))
            }

            val tapRequiresTapOff = lastTag.type.tapRequiresTapOff()
            val endContext = lastTapView.context
            // Only an auto-completed journey gets the missing tap-off icon at the end of the
            // label.
            val endIcon = when (type) {
                TapType.AUTO_COMPLETED_JOURNEY -> R.drawable.scan_results_missing_tap_off
                else -> 0
            }
            val endDrawable = drawableOrNull(endContext, endIcon)
            val lastTapBinding = lastTapView.binding
            val modeView = lastTapBinding.lastTapDetailsMode
            val labelPresenter = lastTapView.journeyLabelFormatter
            val metroEnabled = !labelPresenter.remoteConfigProvider.getConfig().getBoolean("syd_metro_disabled")
            val labelResources = labelPresenter.resourceProvider
            // Uses the same mode 1 / mode 10 test as the icon choice, so the label and the icon
            // agree.
            val modeDescription = if ((!metroEnabled || transportMode != 1) && transportMode != 10) {
                labelResources.getString(TransportModeMapper.mapToDescription(transportMode))
            } else {
                labelResources.getString(R.string.last_tap_metro_and_train)
            }
            modeView.text = labelPresenter.formatTag(type, TextFormat.transform(0, modeDescription.length, modeDescription))
            modeView.contentDescription = contentDescription
            // Puts the mode icon at the start and the end icon at the end, with nothing above or
            // below.
            modeView.setCompoundDrawablesWithIntrinsicBounds(modeDrawable, null, endDrawable, null)
            // The start and end padding are chosen separately, depending on whether each drawable
            // is present.
            val startPadding = modeView.resources.getDimensionPixelSize(if (modeDrawable != null) R.dimen.saved_fav_locations_swipe_inset else R.dimen.scan_results_mode_padding)
            modeView.setPadding(
                startPadding,
                modeView.paddingTop,
                modeView.resources.getDimensionPixelSize(if (endDrawable != null) R.dimen.scan_results_mode_padding_with_icon else R.dimen.scan_results_mode_padding),
                modeView.paddingBottom
            )
            lastTapBinding.lastTapDetailsDate.text = dateText
            lastTapBinding.lastTapDetailsTapOffWarning.visibility = if (tapRequiresTapOff) View.VISIBLE else View.GONE
        }

        // Shows warnings using the same hasCardHolder flag that the options view receives.
        binding.warningView.bindCardDetails(cardDetails, hasCardHolder)

        val optionsView = binding.optionsView
        // Opens the block-or-transfer screen with the card and flow value 2. It is started without
        // a request code, so onActivityResult does not handle its outcome.
        val onBlockCard = {
            val card = cardDetails.toLorvaRio()
            val intent = Intent(this, BlockOrTransferCardActivity::class.java)
            intent.putExtra("EXTRA_OPAL_CARD", card)
            intent.putExtra("EXTRA_FLOW", 2)
            startActivity(intent)
        }
        // Uses request code 0, the same as onCardSelected, so both get the same follow-up in
        // onActivityResult.
        val onEnableElmeLin = {
            val serialNumber = cardDetails.serialNumber
            val navigator = presenter.lorvaRioDetailsOptionsRouter
            val activity = navigator.activity
            activity.startActivityForResult(
                Intent(activity, EnableTopUpActivity::class.java).putExtra("opal_card_number", serialNumber),
                0
            )
        }
        // Request code 3 leads to the snackbar in onActivityResult, unless the edit screen reports
        // that auto top-up was turned off.
        val onEditElmeLin = {
            val serialNumber = cardDetails.serialNumber
            val navigator = presenter.lorvaRioDetailsOptionsRouter
            val activity = navigator.activity
            activity.startActivityForResult(
                EditElmeLinActivity.IntentFactory.create(activity, serialNumber, cardDetails.cardType),
                3
            )
        }
        // Request code 1 has no branch in onActivityResult; only the reload at the end of that
        // method runs after it.
        val onEnableAlerts = {
            val scanPresenter = presenter
            val lorvaRio = cardDetails.lorvaRio
            if (lorvaRio != null) {
                // Does nothing when the details hold no LorvaRio.
                val activity = scanPresenter.lorvaRioDetailsOptionsRouter.activity
                val intent = Intent(activity, LowBalanceNotificationActivity::class.java)
                intent.putExtra("opal_card", lorvaRio)
                activity.startActivityForResult(intent, 1)
            }
        }
        // The calling component is attached only when the router's activity is a BaseActivity.
        // Request code 2 likewise has no branch in onActivityResult.
        val onTopUp = {
            val serialNumber = cardDetails.serialNumber
            val activity = presenter.lorvaRioDetailsOptionsRouter.activity
            val intent = TopUpActivity.createIntent(activity, serialNumber)
            if (activity is BaseActivity) {
                intent.putExtra(BaseActivity.EXTRA_CALLING_COMPONENT, activity.intent.component)
            }
            activity.startActivityForResult(intent, 2)
        }
        // Goes up to the parent screen from the router's activity.
        val onNavigateUp = {
            NavUtils.navigateUpFromSameTask(presenter.lorvaRioDetailsOptionsRouter.activity)
        }
        // The callbacks are matched by position. The lambda that takes a LorvaRio and the final
        // empty lambda do nothing.
        optionsView.showCardDetails(
            cardDetails,
            hasCardHolder,
            onBlockCard,
            onEnableElmeLin,
            onEditElmeLin,
            onEnableAlerts,
            onTopUp,
            { _: LorvaRio? -> },
            onNavigateUp,
            {}
        )

        // Runs after every view is filled, and only when the details carry a scan.
        lorvaRioScan?.also {
            presenter.onLastTapShown(it)
        }
    }

    /**
     * Cancels the pending delayed dialog and dismisses any dialog that is showing, so nothing
     * appears over a paused scan.
     */
    override fun showPaused() {
        timeoutHandler?.removeCallbacks(tappedOnTimeoutRunnable)

        dialog?.also {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        dialog = null
    }

    /**
     * The scan was left paused longer than the scanning duration, so its result is stale: the
     * screen closes, back to scanning.
     */
    override fun showExpiredPrompt() {
        // Finishes with no enter animation and the shared slide-down exit.
        finish()
        overridePendingTransition(0, R.anim.scan_close_slide_down)
    }

    /**
     * Uses request code 0, the same code as the enable option, so a successful result shows the
     * same confirmation.
     */
    override fun onCardSelected(cardDetails: CardDetails) {
        val intent = Intent(this, EnableTopUpActivity::class.java).apply {
            putExtra("opal_card_number", cardDetails.serialNumber)
        }

        startActivityForResult(intent, 0)
    }

    /**
     * Returns the card data under EXTRA_RESULT_CARD_DATA, a different key from the EXTRA_CARD_DATA
     * that onResume reads.
     */
    override fun showCardScan(cardScan: ParcelableLorvaRioScan) {
        val intent = Intent().apply {
            putExtra("EXTRA_RESULT_CARD_DATA", cardScan)
        }
        // Callers tell the outcome apart by the result code alone: 2 here, 3 in showLoadError, 4 in
        // showScanError.
        setResult(2, intent)
        finish()
        overridePendingTransition(0, R.anim.scan_close_slide_down)
    }

    /**
     * Stores the exception under the same key as showScanError; only the result code separates the
     * two.
     */
    override fun showLoadError(ex: Exception) {
        val intent = Intent().apply {
            putExtra("CARD_READ_ERROR", ex)
        }
        setResult(3, intent)
        finish()
        overridePendingTransition(0, R.anim.scan_close_slide_down)
    }

    /**
     * This layout provides the root view that bindViews inflates into.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_opal_card_details)
    }

    /**
     * The new intent goes to the presenter, but it does not replace getIntent. onResume and
     * onActivityResult still read the card data from the original intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val scanPresenter = presenter
        scanPresenter.intentHandler.onIntent(intent)

        // A missing extra, or one of another type, gives null and skips the block. The when has no
        // else branch, so these two values cover every SearchResultType.
        val result = intent.getSerializableExtra("EXTRA_START_WITH_RESULT") as? SearchResultType
        if (result != null) {
            scanPresenter.isPendingCheck = when (result) {
                SearchResultType.RESULT_SUCCESS -> true
                SearchResultType.RESULT_FAILURE -> false
            }

            // A message is shown only when a result extra is also present.
            intent.getStringExtra("EXTRA_START_WITH_MESSAGE")?.also { message ->
                scanPresenter.messageHandler.showMessage(message)
            }
        }
    }

    /**
     * Loads the scan on every resume, not just the first. After a launched screen returns,
     * onActivityResult runs before onResume, so both calls happen.
     */
    override fun onResume() {
        super.onResume()

        intent.getParcelableExtra<ParcelableLorvaRioScan>("EXTRA_CARD_DATA")?.also {
            presenter.loadCardScan(it)
        }
    }

    /**
     * Dismisses the balance info alert on pause and drops the reference, so a new one is created
     * the next time.
     */
    override fun onPause() {
        super.onPause()

        binding.balanceView.apply {
            infoAlert?.also { alert ->
                if (alert.isShowing) {
                    alert.dismiss()
                }
            }
            infoAlert = null
        }
    }

    /**
     * Builds the stop-loading dialog and posts ShowDialogRunnable to the main looper, to run after
     * 1800 ms unless showPaused removes it first.
     */
    override fun hideLoading() {
        dialog = AlertDialog.Builder(this)
            .setMessage(Html.fromHtml(getString(R.string.opal_card_details_stop_loading_message)))
            .setPositiveButton(android.R.string.ok, NumberCancelListener(1))
            .create()

        tappedOnTimeoutRunnable = ShowDialogRunnable(this)
        timeoutHandler =
            Handler(Looper.getMainLooper()).also { it.postDelayed(tappedOnTimeoutRunnable, 1_800) }
    }

    /**
     * Forwards the status resource and progress flag to the rewards view.
     */
    override fun showTripStatus(resId: Int, isProgress: Boolean) {
        binding.rewardsView.showStampProgress(resId, isProgress)
    }

    /**
     * Forwards the prompt resource to the rewards view.
     */
    override fun showTripPrompt(resId: Int) {
        binding.rewardsView.showRewardValues(resId)
    }

    /**
     * Hides the rewards section when there is no result to show.
     */
    override fun showEmptyResult() {
        binding.rewardsView.visibility = View.GONE
    }

    /**
     * Uses result code 4, so the caller can tell a scan error from the load error, which uses 3.
     */
    override fun showScanError(ex: Exception) {
        val intent = Intent().apply {
            putExtra("CARD_READ_ERROR", ex)
        }
        setResult(4, intent)
        finish()
        overridePendingTransition(0, R.anim.scan_close_slide_down)
    }

    /**
     * Only RESULT_OK outcomes are handled. Code 0 comes from both the banner selection and the
     * enable option, and it hides the banner prompt before showing the snackbar.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                0 -> {
                    val bannerPresenter = binding.elmeLinBanner.presenter
                    bannerPresenter.onSuccess()
                    bannerPresenter.view.setElmeLinPromptVisibility(false)
                    presenter.messageHandler.showSnackbar(R.string.reward_auto_top_up_message)
                }
                3 -> {
                    // No snackbar when the data is null. A missing RESULT_IS_TURN_OFF extra counts
                    // as false, so the snackbar shows.
                    if (data != null && !data.getBooleanExtra("RESULT_IS_TURN_OFF", false)) {
                        presenter.messageHandler.showSnackbar(R.string.reward_change_card_on_funds_pass_message)
                    }
                }
            }
        }

        // Reloads the scan after every result, including cancelled ones, so the screen reflects
        // changes made in the other screen.
        intent.getParcelableExtra<ParcelableLorvaRioScan>("EXTRA_CARD_DATA")?.also {
            presenter.loadCardScan(it)
        }
    }
}
