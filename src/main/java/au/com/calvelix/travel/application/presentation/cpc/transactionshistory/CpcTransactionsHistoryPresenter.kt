/*
 * Loads and shows the history screen for a payment card: transactions, the account status banner,
 * the card number and weekly travel rewards, all passed to a PresenterView. onStart picks one of
 * three paths: replay a stored error, re-render cached data, or call updateData. updateData runs
 * three background loads, zips them, maps the results into rows and rewards, and then calls
 * updateAccountStatus. That method builds the banner state, and its click handlers may call
 * reactivateAccount. saveState and restoreState carry the cached results, the error and the banner
 * across recreation, and the loading flag stops back navigation while a request runs.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import app.core.base.shared.common.FeedbackHelper
import app.core.base.shared.common.domain.cpc.CpcAccountState
import app.core.base.shared.common.domain.cpc.CpcActivityResult
import app.core.base.shared.common.domain.cpc.CpcClosureReason
import app.core.base.shared.common.domain.cpc.CpcJourney
import app.core.base.shared.common.domain.cpc.usecase.GetCpcAccountStatusCallable
import app.core.base.shared.common.domain.cpc.usecase.GetCpcActivityCallable
import app.core.base.shared.common.domain.cpc.usecase.GetCpcTravelRewardsCallable
import app.core.base.shared.common.domain.cpc.usecase.factory.CpcUseCaseFactory
import app.core.base.shared.common.domain.cpc.usecase.factory.TravelRewardsMapper
import app.core.base.shared.common.domain.cpc.usecase.factory.TripleZipper
import app.core.base.shared.common.domain.errors.NetworkException
import app.core.base.shared.common.domain.errors.SessionTimeoutException
import app.core.base.shared.common.presentation.cpc.history.CpcTransactionsHistoryState
import app.core.base.shared.common.presentation.cpc.history.OutstandingAmountDialogAction
import app.core.base.shared.common.presentation.cpc.history.mapper.CpcActivityMapper
import app.core.base.shared.common.presentation.rewards.model.TravelRewardItem
import app.contracts.AccessibilityHelper as AccessibilityComponent
import app.contracts.AnalyticsComponent
import app.analytics3.ErrorPresenter as ErrorsComponent
import app.analytics3.PromptPresenter as PromptsComponent
import app.core.base.shared.common.presentation.support.platform.Dispatcher
import app.core.base.shared.common.presentation.support.platform.InputComponent
import app.core.base.shared.common.presentation.support.utils.CurrencyUtils
import app.core.base.shared.common.presentation.support.utils.StringUtils
import app.datetime.TimeFormatter as DateUtils
import mvp.BasePresenter
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.cpc.CpcAccountStatus
import au.com.calvelix.travel.application.domain.cpc.CpcTravelReward
import au.com.calvelix.travel.application.domain.models.isMetroOrTrain
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountstatus.CpcAccountStatusState
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcRegisteredTransactionsHistoryData
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcTransactionsHistoryData
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.ReimbursementStatus
import kotlinx.android.parcel.Parcelize
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import java.util.ArrayList
import javax.inject.Inject
import kotlin.math.abs

/**
 * The presenter writes its account banner into the shared state object and reads isRegistered from
 * it, so other holders of the same state object see the banner it last set. All view output goes
 * through viewSurface, and all text comes from resourcesSurface.
 */
class CpcTransactionsHistoryPresenter @Inject constructor(
    private val viewSurface: PresenterView,
    private val resourcesSurface: InputComponent,
    private val cpcUseCaseFactory: CpcUseCaseFactory,
    private val dispatcher: Dispatcher,
    private val analyticsComponent: AnalyticsComponent,
    private val errorsComponent: ErrorsComponent,
    private val promptsComponent: PromptsComponent,
    private val accessibilityComponent: AccessibilityComponent,
    private val opalCpcActivityMapper: CpcActivityMapper,
    private val dateUtils: DateUtils,
    val state: CpcTransactionsHistoryState
) : BasePresenter() {

    /**
     * Holds the last mapped rows. It is set only after a successful load or a restore, and onStart
     * re-renders it without loading again. It is never set when a registered load has no journeys
     * or the account is PENDING.
     */
    private var transactionsData: TransactionsData? = null

    /**
     * Holds the last load failure. While it is non-null, onStart replays handleError instead of
     * rendering or reloading, and saveState stores it so the error survives recreation.
     */
    private var error: Throwable? = null
    /**
     * True from showLoading until hideLoading. onBack reads it to ignore navigation while a load
     * or reactivation is running.
     */
    private var loading: Boolean = false
    /**
     * Collects every load and reactivation subscription so that onDestroy can unsubscribe them
     * together.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * Cached card digits. updateAccountStatus only pushes digits from the account status while
     * this is still null, and uses it as the fallback for the reactivate button text.
     */
    private var cardNumber: String? = null
    /**
     * Raw rewards kept so onStart and saveState can show and persist them again without a reload.
     */
    private var travelRewards: List<CpcTravelReward>? = null

    /**
     * Everything the presenter can ask the screen to do. The lambdas passed with rewards are run
     * when the reward info button is tapped.
     */
    interface PresenterView {
        fun close()
        fun goBack()
        fun openHelp()
        fun openPaymentDetails()
        fun hideLoading()
        fun showLoading()
        fun openAccountManagement()
        fun openTravelWebsite()
        fun showErrorState()
        fun showRegisteredTransactions(transactions: List<CpcRegisteredTransactionsHistoryData>)
        fun showUnregisteredTransactions(transactions: List<CpcTransactionsHistoryData>)
        fun showNoTransactions()
        fun showCardNumber(cardNumberText: String, cardNumberTextA11y: String)
        fun showTravelReward(travelReward: TravelRewardItem, click: () -> Unit)
        fun showTravelRewards(travelRewards: List<TravelRewardItem>, click: () -> Unit)
        fun showAccountStatus(accountStatusState: CpcAccountStatusState?, isRegistered: Boolean)
        fun setTravelWebsiteLinkVisible(visible: Boolean)
        fun showTransactionsFooter()
    }

    /**
     * Parcelable so the mapped rows can go into the Bundle in saveState and come back in
     * restoreState. The two subtypes match the two CpcActivityResult cases built in updateData.
     */
    sealed class TransactionsData : Parcelable {
        @Parcelize
        data class Unregistered(val transactions: List<CpcTransactionsHistoryData>) :
            TransactionsData()

        @Parcelize
        data class Registered(val transactions: List<CpcRegisteredTransactionsHistoryData>) :
            TransactionsData()
    }

    /**
     * The back-tap analytics event is sent even when navigation is skipped.
     */
    fun onBack() {
        analyticsComponent.sendBackButtonTappedEvent()
        // While a request is running the tap is ignored apart from the event. Otherwise a
        // registered user's screen is closed, and an unregistered user is sent back one step.
        if (!loading) {
            if (state.isRegistered) {
                viewSurface.close()
            } else {
                viewSurface.goBack()
            }
        }
    }

    /**
     * Sets loading before subscribing so onBack ignores taps until a callback calls hideLoading.
     * Because zip emits only after every source has emitted, any one failing callable sends the
     * whole load to the error handler. In that case no partial activity, status or rewards are
     * shown.
     */
    fun updateData() {
        loading = true
        viewSurface.showLoading()
        // Activity, account status and travel rewards are loaded in parallel and zipped into a Triple.
        val activityObservable =
            Observable.fromCallable(GetCpcActivityCallable(cpcUseCaseFactory.repository))
                .subscribeOn(Schedulers.io())
        val accountStatusObservable =
            Observable.fromCallable(
                GetCpcAccountStatusCallable(
                    cpcUseCaseFactory.repository,
                    cpcUseCaseFactory.lanteRoRepository
                )
            )
                .subscribeOn(Schedulers.io())
        // The raw travel rewards result is mapped by TravelRewardsMapper before zipping, so the
        // third element reaching the success handler is the list later cached in travelRewards.
        val accountCardObservable =
            Observable.fromCallable(GetCpcTravelRewardsCallable(cpcUseCaseFactory.repository))
                .subscribeOn(Schedulers.io())
                .map(TravelRewardsMapper)

        val zipped = Observable.zip(
            activityObservable,
            accountStatusObservable,
            accountCardObservable,
            TripleZipper
        ).subscribeOn(Schedulers.io())

        // The subscription is added to subscriptions, so onDestroy stops its callbacks from
        // reaching the view.
        subscriptions.add(dispatcher.schedule(zipped).subscribe(
            { (activity, accountStatus, accountCards) ->
                hideLoading()
                // Clears any earlier failure so the next onStart renders cached data instead of
                // replaying the old error.
                error = null
                // Display data
                when (activity) {
                    is CpcActivityResult.Unregistered -> {
                        // In the unregistered path, rows are mapped and shown whatever the account
                        // status is, and the banner is updated last.
                        val reloadData = activity.activities
                        transactionsData =
                            TransactionsData.Unregistered(opalCpcActivityMapper.apply(reloadData))
                        renderTransactions(transactionsData!!)
                        travelRewards = accountCards
                        renderTravelRewards(accountCards)
                        // The isRegistered value comes from the shared state, not from the type of
                        // the activity result.
                        updateAccountStatus(accountStatus, state.isRegistered)
                    }
                    is CpcActivityResult.Registered -> {
                        val contact = activity.journeys
                        // Analytics report whether any journey came back before the PENDING check.
                        // For example, a PENDING account with journeys still reports transactions
                        // available.
                        if (contact.firstOrNull() != null) {
                            analyticsComponent.sendTransactionsAvailableEvent()
                        } else {
                            analyticsComponent.sendNoTransactionsEvent()
                        }

                        // Rows are built only when at least one journey exists and the status is
                        // not PENDING. A null accountStatus passes this check, so journeys with no
                        // status are still shown. Because every journey adds a header row, a list
                        // built here is never empty.
                        if (contact.firstOrNull() != null && accountStatus?.status != CpcAccountState.PENDING) {
                            // Flattens each journey into one header row followed by one row per
                            // transaction in its original order. This gives a single list that the
                            // view renders in sequence.
                            transactionsData = contact
                                .flatMap { journey ->
                                    ArrayList<CpcRegisteredTransactionsHistoryData>().apply {
                                        // The header shows the journey date in full-day form and
                                        // the fare passed through formatFromCents. Its accessible
                                        // text joins the accessible date and spoken fare with ",
                                        // ". A journey with no date gives an empty date, so the
                                        // spoken text then starts with ", ".
                                        add(
                                            CpcRegisteredTransactionsHistoryData.JourneyHeader(
                                                journey.date?.toString("EEEE d MMM yyyy")
                                                    .orEmpty(),
                                                CurrencyUtils.formatFromCents(journey.fare)
                                                    .orEmpty(),
                                                "${journey.date?.let {
                                                    dateUtils.formatAccessibleDate(it, true)
                                                }.orEmpty()}, ${StringUtils.formatCurrencyForAccessibility(
                                                    resourcesSurface,
                                                    journey.fare
                                                ).orEmpty()}"
                                            )
                                        )
                                        // Each transaction is either a Trip with tap times and
                                        // fare breakdown or a NonTrip payment. The when below
                                        // handles both subtypes.
                                        val trips = journey.transactions

                                        for (fareMessage in trips) {
                                            when (fareMessage) {
                                                is CpcJourney.Transaction.Trip -> {
                                                    // Tap-on time is preferred, and tap-off is used when
                                                    // there is no tap-on. The day part "EEE d" is joined
                                                    // directly to the suffix from getDayOfMonthSuffix,
                                                    // then a space and "MMM yyyy" follow. When both
                                                    // times are null, the date is an empty string.
                                                    val date =
                                                        (fareMessage.tapOnTime ?: fareMessage.tapOffTime)
                                                            ?.let {
                                                                "${it.toString("EEE d")}${dateUtils.getDayOfMonthSuffix(
                                                                    it.toDate()
                                                                )} ${it.toString("MMM yyyy")}"
                                                            }.orEmpty()
                                                    // The two times are formatted separately and may be
                                                    // null. A trip with only a tap-off has no departure
                                                    // time.
                                                    val departureTime = fareMessage.tapOnTime?.let {
                                                        dateUtils.formatTime(it)
                                                    }
                                                    val arrivalTime = fareMessage.tapOffTime?.let {
                                                        dateUtils.formatTime(it)
                                                    }
                                                    val destination = fareMessage.destination
                                                    // With no destination only the origin is shown.
                                                    // Otherwise the from/to resource fills in origin and
                                                    // destination. The spoken version below makes the
                                                    // same choice with its own accessibility resource.
                                                    val fromAndToAddress = if (destination == null) {
                                                        fareMessage.origin
                                                    } else {
                                                        resourcesSurface.getString(
                                                            R.string.cpc_trip_details_from_to,
                                                            fareMessage.origin,
                                                            destination
                                                        )
                                                    }
                                                    // Fare, daily fare and total each produce a visible
                                                    // text and an accessibility text. Both are read with
                                                    // orEmpty when the row is built.
                                                    val fare = FeedbackHelper.formatFare(
                                                        fareMessage.fare,
                                                        resourcesSurface
                                                    )
                                                    val dailyFare = FeedbackHelper.formatFare(
                                                        fareMessage.dailyFare,
                                                        resourcesSurface
                                                    )
                                                    // The total adds magnitudes, so the sign of either
                                                    // part is ignored. For example, a baseFare of -320
                                                    // and an additionalFare of 80 give 400 before
                                                    // formatting.
                                                    val totalJourneyFare = FeedbackHelper.formatFare(
                                                        abs(fareMessage.baseFare) + abs(fareMessage.additionalFare),
                                                        resourcesSurface
                                                    )
                                                    // A zero credit adds no credit row (null). Any other
                                                    // value is shown as its magnitude, so -150 is
                                                    // formatted as 150.
                                                    val creditApplied = if (fareMessage.creditAmount != 0) {
                                                        FeedbackHelper.formatFare(
                                                            abs(fareMessage.creditAmount),
                                                            resourcesSurface
                                                        )
                                                            .run {
                                                                CpcRegisteredTransactionsHistoryData.Trip.FareDetails.CreditApplied(
                                                                    text.orEmpty(),
                                                                    accessibilityText.orEmpty()
                                                                )
                                                            }
                                                    } else {
                                                        null
                                                    }
                                                    val reimbursedAdultFares = fareMessage.reimbursedAdultFares
                                                    val reimbursementId = fareMessage.reimbursementId
                                                    val isReimbursementEligible = fareMessage.isReimbursementEligible
                                                    val reimbursementDate = fareMessage.reimbursementDate?.toDate()
                                                    // The branches are checked in order, and a null or
                                                    // blank reimbursementId always ends in Invalid.
                                                    val reimbursementStatus = when {
                                                        // Submitted needs reimbursedAdultFares present and a
                                                        // non-blank id, whatever the eligibility flag says.
                                                        // For example, fares present with id "R1" give
                                                        // Submitted.
                                                        reimbursedAdultFares != null && !reimbursementId.isNullOrBlank() -> ReimbursementStatus.Submitted(
                                                            reimbursementDate,
                                                            reimbursedAdultFares
                                                        )

                                                        // Reached only when no reimbursed fares are present.
                                                        // If the trip is eligible with id "R1" the result is
                                                        // Eligible("R1").
                                                        isReimbursementEligible && !reimbursementId.isNullOrBlank() -> ReimbursementStatus.Eligible(
                                                            reimbursementId
                                                        )

                                                        // If the trip is not eligible but has a non-blank
                                                        // id, such as "R1", the result is Ineligible.
                                                        !isReimbursementEligible && !reimbursementId.isNullOrBlank() -> ReimbursementStatus.Ineligible

                                                        else -> ReimbursementStatus.Invalid
                                                    }
                                                    // Builds the row's spoken summary from the transport
                                                    // mode, times, route, tag-off warning and fare.
                                                    // Metro and train modes share one spoken label and
                                                    // one icon (the icon is chosen below). Other modes
                                                    // use their own resources.
                                                    val fareA11y = getJourneyHeaderA11y(
                                                        transportModeA11y = resourcesSurface.getString(
                                                            if (fareMessage.transportMode.isMetroOrTrain) {
                                                                R.string.accessibility_transport_mode_metro_train
                                                            } else {
                                                                fareMessage.transportMode.accessibilityResId
                                                            }
                                                        ),
                                                        departureTimeText = fareMessage.tapOnTime?.let {
                                                            dateUtils.formatTime(it)
                                                        },
                                                        arrivalTimeText = fareMessage.tapOffTime?.let {
                                                            dateUtils.formatTime(it)
                                                        },
                                                        fromAndToAddressText = if (destination == null) {
                                                            fareMessage.origin
                                                        } else {
                                                            resourcesSurface.getString(
                                                                R.string.cpc_trip_details_from_to_a11y,
                                                                fareMessage.origin,
                                                                destination
                                                            )
                                                        },
                                                        fareText = fare.accessibilityText,
                                                        requiresTagOff = fareMessage.requiresTagOff
                                                    )
                                                    // Metro and train share one drawable. Every other
                                                    // mode uses the mode's own medium icon.
                                                    val icon = if (fareMessage.transportMode.isMetroOrTrain) {
                                                        R.drawable.ic_metro_train_icons_sml
                                                    } else {
                                                        fareMessage.transportMode.mediumIconResId
                                                    }
                                                    add(
                                                        CpcRegisteredTransactionsHistoryData.Trip(
                                                            icon,
                                                            date,
                                                            departureTime,
                                                            arrivalTime,
                                                            fromAndToAddress,
                                                            fare.text.orEmpty(),
                                                            fareMessage.requiresTagOff,
                                                            fareA11y,
                                                            CpcRegisteredTransactionsHistoryData.Trip.FareDetails(
                                                                dailyFare.text.orEmpty(),
                                                                totalJourneyFare.text.orEmpty(),
                                                                fare.text.orEmpty(),
                                                                dailyFare.accessibilityText.orEmpty(),
                                                                totalJourneyFare.accessibilityText.orEmpty(),
                                                                fare.accessibilityText.orEmpty(),
                                                                creditApplied,
                                                                fareMessage.hasTappedOff
                                                            ),
                                                            reimbursementStatus
                                                        )
                                                    )
                                                }
                                                is CpcJourney.Transaction.NonTrip -> {
                                                    // NonTrip rows use a fixed label and icon. The
                                                    // spoken text is the same label followed by ", " and
                                                    // the spoken fare.
                                                    val description = resourcesSurface.getString(
                                                        R.string.cpc_trip_details_non_trip_payment
                                                    )
                                                    // The amount is converted with toInt before
                                                    // formatting, because formatFare is called here with
                                                    // the same kind of value the trip fares use.
                                                    val fare = FeedbackHelper.formatFare(
                                                        fareMessage.amount.toInt(),
                                                        resourcesSurface
                                                    )
                                                    val fareA11y = "${resourcesSurface.getString(
                                                        R.string.cpc_trip_details_non_trip_payment
                                                    )}, ${fare.accessibilityText.orEmpty()}"
                                                    add(
                                                        CpcRegisteredTransactionsHistoryData.NonTrip(
                                                            R.drawable.ic_non_trip_payment,
                                                            description,
                                                            fare.text.orEmpty(),
                                                            fareA11y
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                                .run {
                                    TransactionsData.Registered(this)
                                }

                            // Rewards are cached and shown only when rows were built. A registered
                            // load with no journeys or a PENDING account leaves both the rows and
                            // the rewards untouched.
                            renderTransactions(transactionsData!!)
                            travelRewards = accountCards
                            renderTravelRewards(accountCards)
                        } else {
                            // This event also fires when journeys exist but the account is
                            // PENDING, and it follows the no-transactions event when there are no
                            // journeys.
                            analyticsComponent.sendTransactionsUnavailableEvent()
                        }
                        // The banner is updated on every registered result, even when no rows were
                        // built. A PENDING account therefore still gets its come-back-later
                        // banner.
                        updateAccountStatus(accountStatus, state.isRegistered)
                    }
                }
            },
            {
                // Clearing the rows and the banner on failure stops saveState from persisting data
                // from an earlier load next to the new error.
                hideLoading()
                error = it
                transactionsData = null
                state.accountStatusState = null
                // handleError decides between the session-timeout prompt and the generic error
                // state with a retry.
                handleError(it)
            }
        ))
    }

    /**
     * An empty list always shows the no-transactions view. Only the unregistered list also gets
     * the footer.
     */
    fun renderTransactions(transactionsData: TransactionsData) {
        when (transactionsData) {
            is TransactionsData.Registered -> {
                if (transactionsData.transactions.isNotEmpty()) {
                    viewSurface.showRegisteredTransactions(transactionsData.transactions)
                } else {
                    viewSurface.showNoTransactions()
                }
            }
            is TransactionsData.Unregistered -> {
                if (transactionsData.transactions.isNotEmpty()) {
                    viewSurface.showUnregisteredTransactions(transactionsData.transactions)
                    viewSurface.showTransactionsFooter()
                } else {
                    viewSurface.showNoTransactions()
                }
            }
        }
    }

    /**
     * Builds the parts with ", " between them. For example, a mode label "Bus", departure "9:05",
     * no arrival, a route and a fare give "Bus, 9:05, route, fare". When requiresTagOff is true,
     * the no-tap message and another ", " go just before the fare.
     */
    private fun getJourneyHeaderA11y(
        transportModeA11y: String,
        departureTimeText: String?,
        arrivalTimeText: String?,
        fromAndToAddressText: String,
        fareText: String?,
        requiresTagOff: Boolean
    ): String = with(StringBuilder()) {
        append(transportModeA11y)
        append(", ")
        append(
            when {
                // The combined time resource is used only when both times are non-blank. Otherwise
                // the first non-null time is used as it is, which may be blank.
                !departureTimeText.isNullOrBlank() && !arrivalTimeText.isNullOrBlank() -> resourcesSurface.getString(
                    R.string.cpc_transactions_history_complete_trip_time_accessibility,
                    departureTimeText,
                    arrivalTimeText
                )
                // When both times are null the time part is empty, but the ", " after it is still
                // appended.
                departureTimeText != null -> departureTimeText
                arrivalTimeText != null -> arrivalTimeText
                else -> ""
            }
        )
        append(", ")
        append(fromAndToAddressText)
        append(", ")
        if (requiresTagOff) {
            append(resourcesSurface.getString(R.string.ctp_trip_details_no_tap_detected))
            append(", ")
        }
        append(fareText.orEmpty())
    }.toString()

    /**
     * Called from the load failure handler and again from onStart when a stored error is replayed.
     * It can show the same prompt or error state more than once across restarts.
     */
    fun handleError(it: Throwable) {
        // A session timeout shows a prompt that cannot be cancelled. Its only button sends the
        // timeout event and closes the screen, and there is no retry.
        if (it is SessionTimeoutException) {
            FeedbackHelper.showPrompt(
                promptsComponent,
                R.string.cpc_transaction_history_session_timed_out_title,
                R.string.cpc_transaction_history_session_timed_out_message,
                R.string.cpc_transaction_history_session_timed_out_back_to_home,
                {
                    analyticsComponent.sendSessionTimedOutEvent()
                    viewSurface.close()
                },
                null,
                cancelable = false
            )
        } else {
            // Any other error shows the error state and passes updateData as the retry, so a retry
            // repeats the full three-way load.
            viewSurface.showErrorState()
            errorsComponent.handleError(it, ::updateData)
        }
    }

    /**
     * Stores the value even when it is null. Nothing is shown for null, and updateAccountStatus
     * may then try the account status digits again on a later call.
     */
    fun renderCardNumber(cardNumberText: String?) {
        cardNumber = cardNumberText
        if (cardNumberText != null) {
            val text = resourcesSurface.getString(
                R.string.cpc_transactions_history_card_number,
                cardNumberText
            )
            // The spoken form passes the digits through joinCharacters with a space separator
            // before filling in the accessibility resource.
            val cardA11y = resourcesSurface.getString(
                R.string.cpc_transactions_history_card_number_accessibility,
                StringUtils.joinCharacters(" ", cardNumberText)
            )
            viewSurface.showCardNumber(text, cardA11y)
        }
    }

    /**
     * More than one reward shows a list with a device-prefixed name per reward. Exactly one reward
     * shows a single titled card with the third flag set to true. An empty list shows nothing and
     * returns null.
     */
    fun renderTravelRewards(travelRewards: List<CpcTravelReward>): Unit? =
        if (travelRewards.size > 1) {
            // Each entry's name comes from the reward's deviceName. Count and achievement are
            // copied as they are, and both flags are false.
            val uiTravelRewards = travelRewards.map { travelReward ->
                val name =
                    resourcesSurface.getString(
                        R.string.cpc_weekly_travel_reward_card_device_prefix,
                        travelReward.deviceName
                    )
                TravelRewardItem(
                    name,
                    R.drawable.travel_rewards_white_bg,
                    false,
                    travelReward.completedJourneyCount,
                    travelReward.rewardAchieved,
                    false
                )
            }
            viewSurface.showTravelRewards(
                uiTravelRewards,
                analyticsComponent::sendCpcWeeklyTravelRewardInfoBtnTappedEvent
            )
        } else {
            // The firstOrNull call is what makes an empty list a no-op, since this branch also
            // handles size zero.
            travelRewards.firstOrNull()?.let { travelReward ->
                val name = resourcesSurface.getString(R.string.cpc_weekly_travel_reward_title)
                val uiTravelReward = TravelRewardItem(
                    name,
                    R.drawable.travel_rewards_white_bg,
                    true,
                    travelReward.completedJourneyCount,
                    travelReward.rewardAchieved,
                    false
                )
                viewSurface.showTravelReward(
                    uiTravelReward,
                    analyticsComponent::sendCpcWeeklyTravelRewardInfoBtnTappedEvent
                )
            }
        }

    /**
     * Turns the account status into a banner state, stores it in the shared state and renders it.
     * The isRegistered argument chooses both the wording and what the banner buttons do.
     */
    fun updateAccountStatus(
        cpcAccountStatus: CpcAccountStatus?,
        isRegistered: Boolean
    ) {
        // A missing status changes nothing: the existing banner state and the card number stay as
        // they were.
        if (cpcAccountStatus == null) return
        // Attempt to use cpc account status card number if it does not already exist.
        if (cardNumber == null) {
            // Only the first status with digits can set the card number. A null lastFourDigits is
            // cached as null, so a later status can still fill it in.
            renderCardNumber(cpcAccountStatus.lastFourDigits)
        }
        // Digits from the status are preferred. The cached card number is the fallback, and an
        // empty string is used when neither exists.
        val lastFourDigits = cpcAccountStatus.lastFourDigits ?: cardNumber.orEmpty()

        // Used only by the outstanding-amount banner. Registered users go to account management.
        // Unregistered users get a prompt showing the owed amount as a positive value, with an
        // OutstandingAmountDialogAction bound to this presenter.
        val payClick: () -> Unit = {
            if (isRegistered) {
                viewSurface.openAccountManagement()
            } else {
                FeedbackHelper.showTextPrompt(
                    promptsComponent,
                    resourcesSurface.getString(R.string.cpc_account_status_suspended_amount_owing_reactivate_dialog_title),
                    resourcesSurface.getString(
                        R.string.cpc_account_status_suspended_amount_owing_reactivate_dialog_message,
                        CurrencyUtils.formatFromCents(abs(cpcAccountStatus.balanceDue))
                    ),
                    resourcesSurface.getString(R.string.cpc_account_status_suspended_amount_owing_reactivate_dialog_positive_text),
                    OutstandingAmountDialogAction(this@CpcTransactionsHistoryPresenter)
                )
            }
        }
        // Used by the plain suspended banner. Unregistered users reactivate directly with the
        // suspended-account success and error resources, and registered users go to account
        // management.
        val onClick: () -> Unit = {
            if (isRegistered) {
                viewSurface.openAccountManagement()
            } else {
                reactivateAccount(
                    successAccessibilityRes = R.string.cpc_account_status_success_title_accessibility,
                    successTitleRes = R.string.cpc_account_status_success_title,
                    successMessageRes = R.string.cpc_account_status_success_body,
                    errorTitleRes = R.string.cpc_account_status_suspended_reactivate_error_dialog_title,
                    errorMessageRes = R.string.cpc_account_status_suspended_reactivate_error_dialog_message,
                    errorPositiveRes = R.string.cpc_account_status_suspended_reactivate_error_dialog_positive_text
                )
            }
        }

        // Result of the when expression. It is null only for a CLOSED unregistered account with no
        // closure reason.
        state.accountStatusState = when (cpcAccountStatus.status) {
            // This is the same status that stops registered rows from being built in updateData.
            // The user sees only the come-back-later text.
            CpcAccountState.PENDING -> {
                CpcAccountStatusState.Pending(
                    resourcesSurface.getString(
                        R.string.cpc_account_come_back_later_title
                    ),
                    resourcesSurface.getString(
                        R.string.cpc_account_come_back_later_body
                    )
                )
            }
            CpcAccountState.ACTIVE -> {
                CpcAccountStatusState.Active
            }
            CpcAccountState.SUSPENDED -> {
                // Only a negative balance counts as owing. For example, -1250 is shown as
                // formatFromCents(1250) with a spoken equivalent, while 0 or a positive balance
                // leads to the plain Suspended banner.
                if (cpcAccountStatus.balanceDue < 0) {
                    val title = if (isRegistered) {
                        R.string.cpc_registered_account_status_suspended_amount_owing_title
                    } else {
                        R.string.cpc_account_status_suspended_amount_owing_title
                    }
                    val message = if (isRegistered) {
                        R.string.cpc_registered_account_status_suspended_amount_owing_body
                    } else {
                        R.string.cpc_account_status_suspended_amount_owing_body
                    }
                    // The reactivate button text includes the last four digits. The spoken form
                    // joins them with spaces, and a tap runs payClick.
                    CpcAccountStatusState.SuspendedOutstandingAmount(
                        resourcesSurface.getString(title),
                        resourcesSurface.getString(message),
                        abs(cpcAccountStatus.balanceDue).let {
                            CurrencyUtils.formatFromCents(it)
                        },
                        abs(cpcAccountStatus.balanceDue)
                            .let {
                                StringUtils.formatCurrencyForAccessibility(
                                    resourcesSurface,
                                    it
                                )
                            },
                        resourcesSurface.getString(
                            R.string.cpc_account_status_suspended_amount_owing_reactivate_button,
                            lastFourDigits
                        ),
                        resourcesSurface.getString(
                            R.string.cpc_account_status_suspended_amount_owing_reactivate_button_accessibility,
                            StringUtils.joinCharacters(" ", lastFourDigits)
                        ),
                        payClick
                    )
                } else {
                    // There is nothing owing, so the button runs onClick, which reactivates
                    // unregistered accounts without a payment prompt.
                    CpcAccountStatusState.Suspended(
                        resourcesSurface.getString(
                            R.string.cpc_account_status_suspended_title
                        ),
                        resourcesSurface.getString(
                            R.string.cpc_account_status_suspended_body
                        ),
                        resourcesSurface.getString(
                            R.string.cpc_account_status_suspended_reactivate_button
                        ),
                        onClick
                    )
                }
            }
            CpcAccountState.CLOSED -> {
                // Registered users get one closed message whatever the closure reason, and only
                // unregistered users get reason-specific text.
                if (isRegistered) {
                    CpcAccountStatusState.Closed(
                        resourcesSurface.getString(
                            R.string.cpc_registered_account_status_closed_title
                        ),
                        resourcesSurface.getString(
                            R.string.cpc_registered_account_status_closed_body
                        )
                    )
                } else {
                    when (cpcAccountStatus.closureReason) {
                        CpcClosureReason.REVENUE_INSPECTION -> CpcAccountStatusState.Closed(
                            resourcesSurface.getString(
                                R.string.cpc_account_status_closed_title
                            ),
                            resourcesSurface.getString(
                                R.string.cpc_account_status_closed_body_reason_revenue_inspection
                            )
                        )
                        CpcClosureReason.BANK -> CpcAccountStatusState.Closed(
                            resourcesSurface.getString(
                                R.string.cpc_account_status_closed_title
                            ),
                            resourcesSurface.getString(
                                R.string.cpc_account_status_closed_body_reason_bank
                            )
                        )
                        // An unknown reason leaves the banner state null. renderAccountState then
                        // shows nothing and leaves the website link as it was.
                        null -> null
                    }
                }
            }
        }
        // Rendering reads back the value just stored, so the view and the saved state always
        // match.
        renderAccountState(state.accountStatusState, isRegistered)
    }

    /**
     * Does nothing for a null state. The website link is shown for every banner except Active,
     * Pending and ReactivationSuccessful.
     */
    fun renderAccountState(
        cpcAccountStatusState: CpcAccountStatusState?,
        isRegistered: Boolean
    ) {
        cpcAccountStatusState?.also {
            val showTravelWebsiteLink =
                it !is CpcAccountStatusState.Active &&
                it !is CpcAccountStatusState.Pending &&
                it !is CpcAccountStatusState.ReactivationSuccessful
            viewSurface.setTravelWebsiteLinkVisible(showTravelWebsiteLink)
            viewSurface.showAccountStatus(it, isRegistered)
        }
    }

    /**
     * The string resources are passed through, so retries from either error path reuse the same
     * success and error text. It shares the loading flag with updateData, so back taps are ignored
     * while it runs.
     */
    fun reactivateAccount(
        @StringRes
        successAccessibilityRes: Int,
        @StringRes
        successTitleRes: Int,
        @StringRes
        successMessageRes: Int,
        @StringRes
        errorTitleRes: Int,
        @StringRes
        errorMessageRes: Int,
        @StringRes
        errorPositiveRes: Int
    ) {
        // Announces the processing message before the request starts, so screen-reader users hear
        // that something is happening.
        accessibilityComponent.announce(resourcesSurface.getString(R.string.cpc_account_status_processing_accessibility))
        loading = true
        viewSurface.showLoading()
        subscriptions.add(
            dispatcher.schedule(cpcUseCaseFactory.reactivateAccount())
                .subscribe(
                    {
                        // The success handler replaces the banner without reloading the rest of
                        // the screen.
                        hideLoading()
                        showReactivationSuccess(
                            successAccessibilityRes,
                            successTitleRes,
                            successMessageRes
                        )
                    },
                    { throwable ->
                        hideLoading()
                        // Each branch sends its own analytics event before offering a retry.
                        when (throwable) {
                            is NetworkException -> {
                                analyticsComponent.sendReactivateAccountConnectionErrorEvent()
                                // Network failures go to errorsComponent with a retry that repeats
                                // this call using the same resources. Any other failure shows a
                                // prompt whose Try again button retries; cancelling it does not.
                                errorsComponent.handleError(throwable) {
                                    reactivateAccount(
                                        successAccessibilityRes,
                                        successTitleRes,
                                        successMessageRes,
                                        errorTitleRes,
                                        errorMessageRes,
                                        errorPositiveRes
                                    )
                                }
                            }
                            else -> {
                                // Any non-network failure sends the generic reactivation error
                                // event before showing the prompt.
                                analyticsComponent.sendReactivateAccountErrorEvent()
                                FeedbackHelper.showPrompt(
                                    promptsComponent,
                                    errorTitleRes,
                                    errorMessageRes,
                                    errorPositiveRes,
                                    onPositive = {
                                        reactivateAccount(
                                            successAccessibilityRes,
                                            successTitleRes,
                                            successMessageRes,
                                            errorTitleRes,
                                            errorMessageRes,
                                            errorPositiveRes
                                        )
                                    }
                                )
                            }
                        }
                    }
                )
        )
    }

    /**
     * Announces the success message and replaces the stored banner with ReactivationSuccessful,
     * which also hides the website link when rendered.
     */
    fun showReactivationSuccess(
        accessibilityRes: Int,
        titleRes: Int,
        messageRes: Int
    ) {
        accessibilityComponent.announce(resourcesSurface.getString(accessibilityRes))
        state.accountStatusState = CpcAccountStatusState.ReactivationSuccessful(
            resourcesSurface.getString(titleRes),
            resourcesSurface.getString(messageRes)
        )
        // It uses state.isRegistered rather than the value the click handlers captured, so the
        // flag is read from the shared state at this point.
        renderAccountState(state.accountStatusState, state.isRegistered)
    }

    /**
     * Clears the flag so onBack works again, then hides the spinner. Every success and failure
     * callback calls this first.
     */
    @VisibleForTesting
    fun hideLoading() {
        loading = false
        viewSurface.hideLoading()
    }

    fun openPaymentDetails() {
        viewSurface.openPaymentDetails()
    }

    /**
     * Unsubscribing the composite stops pending loads and reactivation calls from delivering
     * results after the presenter is gone.
     */
    override fun onDestroy() {
        subscriptions.unsubscribe()
    }

    /**
     * Logs the screen view on every resume, including returns from dialogs or other screens.
     */
    override fun onResume() {
        analyticsComponent.logScreenView(resourcesSurface.getString(R.string.ga_screen_ctp_contactless_payment_activity))
    }

    /**
     * Each key overrides the in-memory value only when present, so a Bundle missing a key keeps
     * whatever the presenter already held.
     */
    override fun restoreState(inState: Bundle) {
        transactionsData =
            inState.getParcelable<TransactionsData>(CPC_TRANSACTION_HISTORY_DATA_KEY) ?: transactionsData
        state.accountStatusState =
            inState.getParcelable<CpcAccountStatusState>(CPC_ACCOUNT_STATUS_STATE_KEY) ?: state.accountStatusState
        // A stored error is cast back to Throwable, which makes the next onStart replay it through
        // handleError.
        inState.getSerializable(CPC_ERROR_KEY)?.let {
            error = it as Throwable
        }
        // Copied to a new list so travelRewards does not share the list returned from the Bundle.
        val restoredTravelRewards: List<CpcTravelReward>? =
            inState.getParcelableArrayList<CpcTravelReward>(
                CPC_TRAVEL_REWARD_DATA_KEY
            )
        restoredTravelRewards?.let {
            travelRewards = restoredTravelRewards.toList()
        }
    }

    /**
     * The order sets priority: a stored error wins over cached data, and cached data wins over a
     * new load.
     */
    override fun onStart() {
        if (error != null) {
            handleError(error!!)
        } else if (transactionsData != null) {
            renderTransactions(transactionsData!!)
            state.accountStatusState?.also {
                renderAccountState(it, state.isRegistered)
            }
            travelRewards?.also {
                renderTravelRewards(it)
            }
        } else {
            // Runs on the first start, and also after any registered load that left
            // transactionsData unset.
            updateData()
        }
    }

    /**
     * Writes only non-null values, which matches restoreState keeping its current values for
     * missing keys.
     */
    override fun saveState(outState: Bundle) {
        transactionsData?.also {
            outState.putParcelable(
                CPC_TRANSACTION_HISTORY_DATA_KEY,
                it
            )
        }
        state.accountStatusState?.also { outState.putParcelable(CPC_ACCOUNT_STATUS_STATE_KEY, it) }
        error?.also { outState.putSerializable(CPC_ERROR_KEY, it) }
        // Wrapped in an ArrayList because putParcelableArrayList takes that type rather than a
        // general List.
        travelRewards?.also {
            outState.putParcelableArrayList(
                CPC_TRAVEL_REWARD_DATA_KEY,
                ArrayList(it)
            )
        }
    }

    /**
     * Bundle keys used by saveState and restoreState. Changing one means a value saved under the
     * old key will not be restored.
     */
    companion object {
        private const val CPC_TRANSACTION_HISTORY_DATA_KEY =
            "CPC_TRANSACTION_HISTORY_DATA"
        private const val CPC_ACCOUNT_STATUS_STATE_KEY =
            "CPC_ACCOUNT_STATUS_STATE"
        private const val CPC_ERROR_KEY = "CPC_ERROR"
        private const val CPC_TRAVEL_REWARD_DATA_KEY =
            "CPC_TRAVEL_REWARD_DATA"
    }
}
