/*
 * Drives a screen that lists card transactions, either for an unregistered card identified by its
 * last four digits or for a registered account, together with the account's status and its weekly
 * travel rewards. loadTransactions picks the mode from the config, runs the background requests in
 * parallel and zips their results. It stores them in the shared CpcTransactionListState before
 * rendering through the view and the listener. onStart replays stored data or a stored error
 * instead of reloading, and saveState/restoreState carry that state across recreation through a
 * Bundle. showAccountStatus turns a status code into a CpcAccountStatusState whose actions lead to
 * account details, a payment dialog or reactivateCard, and all subscriptions share one
 * CompositeDisposable.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions

import app.contracts.showTextDialog

import android.os.Bundle
import android.os.Parcelable
import android.os.TransactionTooLargeException
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import au.com.calvelix.travel.application.domain.cpc.CpcAccountStatus
import au.com.calvelix.travel.application.domain.cpc.CpcTravelRewardByDevice
import au.com.calvelix.travel.application.domain.cpc.CpcTrip
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountstatus.CpcAccountStatusState
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcRegisteredTransactionsHistoryData
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcTransactionsHistoryData
import app.banner2.BannerPresenter
import app.contracts.AccessibilityHelper as AccessibilityComponent
import app.contracts.AnalyticsComponent
import app.analytics3.PromptPresenter as PromptsComponent
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.PromptPresenter
import cpcdata.CpcAccountClosureReason
import cpcdata.closureReason
import status.CpcAccountStatusCode
import opal.cards.loading.CpcCardLoader
import cpctask.GetTravelRewardsTask
import app.cpc.tasks.AccountStatusTask as GetUnregisteredAccountStatusTask
import app.cpc.tasks.UnregisteredTripTask as GetUnregisteredTripsTask
import app.datetime.TimeFormatter
import app.navigation.FragmentTaskDispatcher
import formatting.centsToDecimal
import app.format.formatFare
import app.format.spaceBetweenChars
import kotlinx.parcelize.Parcelize
import app.cpc.history.CpcTransactionsHistoryMapper
import mvp.BasePresenter
import app.billing.RateAppHolder
import app.rating.TriggerCriteriaId
import registeredtask.GetCpcAccountStatusTask
import registeredtask.GetRegisteredTripsTask
import repository.RemoteConfig
import app.ui.ResourceProvider
import app.ui.AppComponents as TaskDispatcher
import travelrewards.TravelRewardUiModel
import app.lantero.signin.LanteRoRepository
import usecase.RegisteredTransactionsZipper
import usecase.UnregisteredTransactionsZipper
import javax.inject.Inject
import kotlin.math.abs

/**
 * Some collaborators arrive under one type and are re-stored below under another declared type.
 * config is nullable, and while it is null loadTransactions stops right after showing loading and
 * disposing earlier work.
 */
class CpcTransactionListPresenter @Inject constructor(
    val view: TransactionListView,
    private val config: CpcTransactionListConfig?,
    val state: CpcTransactionListState,
    val listener: CpcTransactionListView,
    dispatcher: FragmentTaskDispatcher,
    private val cpcUseCaseFactory: LanteRoRepository,
    val rateAppFactory: RateAppHolder,
    val opalCpcActivityMapper: CpcTransactionsHistoryMapper,
    val resourcesSurface: ResourceProvider,
    accessibilityComponent: AccessibilityAnnouncer,
    promptsComponent: PromptPresenter,
    private val analyticsComponent: AnalyticsComponent,
    val dateUtils: TimeFormatter,
    bannerComponent: BannerPresenter,
    private val remoteConfigRepository: RemoteConfig
) : BasePresenter() {

    /**
     * createRequest and createSession are called on this field to wrap the Rx requests before
     * anything subscribes to them.
     */
    private val dispatcher: TaskDispatcher = dispatcher

    private val accessibilityComponent: AccessibilityComponent = accessibilityComponent

    private val promptsComponent: PromptsComponent = promptsComponent

    val bannerComponent: BannerPresenter = bannerComponent

    /**
     * Holds the current load and any reactivation request. loadTransactions clears it before
     * subscribing again, so an older load's callbacks can't reach the view after a newer one
     * starts. onDestroy clears it so no callback runs after teardown.
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Parcelable result of a load, kept in state and saved under CPC_TRANSACTION_HISTORY_DATA. The
     * subtype records which mode produced it; for example, onStart and showReactivationSuccess
     * pass `is Registered` as the registered flag for the status banner.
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
     * Chooses among three paths from saved state. A stored error re-shows the error state, missing
     * data triggers a fresh load with the loading UI, and stored data is rendered again without
     * any request.
     */
    override fun onStart() {
        with(state) {
            val error = cpcError
            if (error != null) {
                showErrorState()
                listener.onError(error)
                cpcError = error
            } else {
                when (val transactionsData = transactionsData) {
                    null -> loadTransactions()
                    else -> {
                        // The registered flag here is false whatever the data subtype is; only the
                        // status banner below takes its flag from the subtype.
                        showTransactions(transactionsData, false)

                        // Only a status computed earlier is re-shown; when none was stored, no
                        // banner is rendered.
                        accountStatusState?.let {
                            showAccountStatusState(
                                it,
                                transactionsData is TransactionsData.Registered
                            )
                        }
                        // Rewards go through the same remote-config gate as on a fresh load.
                        showTravelRewards(getTravelRewards())
                    }
                }
            }
        }
    }

    /**
     * Each key is read only when present, so absent keys leave the current state values untouched,
     * and a missing card list keeps the current list.
     */
    override fun restoreState(inState: Bundle) {
        with(state) {
            try {
                inState.getParcelable<CpcTrip>("CPC_TRIP_DATA")?.let { cpcTrip = it }
                inState.getParcelable<TransactionsData>("CPC_TRANSACTION_HISTORY_DATA")?.let { transactionsData = it }
                // The error was saved as a Serializable, so it is cast back to Throwable here.
                inState.getSerializable("CPC_ERROR")?.let { cpcError = it as Throwable }
                inState.getParcelable<CpcAccountStatusState>("CPC_ACCOUNT_STATUS_STATE")?.let { accountStatusState = it }
                // The containsKey guard is needed because getInt returns 0 for a missing key,
                // which would otherwise become a card id.
                if (inState.containsKey("CURRENT_CARD_ID")) currentCardId = inState.getInt("CURRENT_CARD_ID")
                currentCardList =
                    inState.getParcelableArrayList("CURRENT_CARD_LIST") ?: currentCardList
            } catch (e: TransactionTooLargeException) {
                // On this exception every restored field except currentCardId is nulled. With no
                // error and no data, the next onStart falls into loadTransactions and fetches
                // fresh data.
                cpcTrip = null
                transactionsData = null
                cpcError = null
                accountStatusState = null
                currentCardList = null
            }
        }
    }

    /**
     * Writes only non-null fields, which matches the presence checks in restoreState. The card
     * list is copied into an ArrayList because putParcelableArrayList needs one.
     */
    override fun saveState(outState: Bundle) {
        with(state) {
            try {
                cpcTrip?.let { outState.putParcelable("CPC_TRIP_DATA", it) }
                transactionsData?.let { outState.putParcelable("CPC_TRANSACTION_HISTORY_DATA", it) }
                cpcError?.let { outState.putSerializable("CPC_ERROR", it) }
                accountStatusState?.let { outState.putParcelable("CPC_ACCOUNT_STATUS_STATE", it) }
                currentCardId?.let { outState.putInt("CURRENT_CARD_ID", it) }
                currentCardList?.let { outState.putParcelableArrayList("CURRENT_CARD_LIST", ArrayList(it)) }
            } catch (e: TransactionTooLargeException) {
                // If writing fails with this exception, the in-memory state is nulled as well, so
                // a later onStart on this presenter loads again.
                cpcTrip = null
                transactionsData = null
                cpcError = null
                accountStatusState = null
                currentCardList = null
            }
        }
    }

    override fun onDestroy() {
        disposables.clear()
    }

    /**
     * A stored error clears the content area. For either data type, a non-empty list registers the
     * transactions-viewed criterion with the rate-app repository, while an empty list or no data
     * registers nothing.
     */
    override fun onResume() {
        if (state.cpcError != null) {
            view.clearContent()
        }
        when (val transactionsData = state.transactionsData) {
            is TransactionsData.Unregistered -> {
                if (transactionsData.transactions.isNotEmpty()) {
                    rateAppFactory.rateAppRepository.register(TriggerCriteriaId.VIEW_CARD_WITH_TRANSACTIONS_READ_CRITERIA)
                }
            }

            is TransactionsData.Registered -> {
                if (transactionsData.transactions.isNotEmpty()) {
                    rateAppFactory.rateAppRepository.register(TriggerCriteriaId.VIEW_CARD_WITH_TRANSACTIONS_READ_CRITERIA)
                }
            }

            null -> {
                // no-op
            }
        }
    }

    /**
     * Shared by the load and reactivation failure paths. The load paths follow it with
     * listener.onError, and the reactivation path follows it with a retry dialog.
     */
    fun showErrorState() {
        view.clearViewState()
        listener.hideProgress()
    }

    /**
     * Renders rewards by device count: two or more devices give a list, exactly one gives a single
     * item with a fixed title, and none clears the section.
     */
    private fun showTravelRewards(data: List<CpcTravelRewardByDevice>) {
        // A null remote-config answer counts as false. When the call returns true, rewards are
        // cleared whatever the data holds.
        val isWeeklyRewardsRemoteFlagEnabled = remoteConfigRepository.isTravelRewardsDisabled() ?: false
        if (isWeeklyRewardsRemoteFlagEnabled) {
            view.clearRewards()
        } else {
            when {
                data.size > 1 -> {
                    // Each device becomes an item whose title is formatted with its deviceName and
                    // whose flag argument is false, while the single-device case passes true. For
                    // example, two devices give two items, each with its own journey count and
                    // reward.
                    val propRewards = data.map { device ->
                        TravelRewardUiModel.Item(
                            resourcesSurface.getString(R.string.cpc_transaction_list_item, device.deviceName),
                            device.completedJourneyCount,
                            false,
                            device.rewardEarned
                        )
                    } as ArrayList<TravelRewardUiModel.Item>

                    // Both the list and the single item log the same analytics event when their
                    // info action is tapped.
                    view.showRewardsList(propRewards) {
                        analyticsComponent.logWeeklyTravelRewardTapped()
                    }
                }

                data.size == 1 -> {
                    // firstOrNull can't yield null here, since this branch runs only when the size
                    // is exactly 1.
                    data.firstOrNull()?.let { board ->
                        with(resourcesSurface) {
                            view.showSingleReward(
                                TravelRewardUiModel.Item(
                                    getString(R.string.cpc_transaction_list_item_show_travel_rewards),
                                    board.completedJourneyCount,
                                    true,
                                    board.rewardEarned
                                )
                            ) {
                                analyticsComponent.logWeeklyTravelRewardTapped()
                            }
                        }
                    }
                }

                else -> view.clearRewards()
            }
        }
    }

    /**
     * Renders a finished registered load in a fixed order: analytics, then the list, rewards and
     * status. Last, it hands the data and the raw status to the listener.
     */
    fun showRegisteredTransactions(
        data: TransactionsData.Registered,
        status: CpcAccountStatus?,
        rewards: List<CpcTravelRewardByDevice>,
        registered: Boolean
    ) {
        with(analyticsComponent) {
            // An empty list logs no-activity and a non-empty one logs view-activity. Separately,
            // an empty list or a PENDING status also logs the wait-for-history event, so an empty
            // list logs two events.
            if (data.transactions.isEmpty()) {
                logRegisteredNoActivity()
            } else {
                logViewActivityRegistered()
            }

            if (data.transactions.isEmpty() || status?.accountStatus == CpcAccountStatusCode.PENDING) {
                logRegisteredWaitTravelHistory()
            }
        }
        // registered here is the allowSuspended argument passed to loadTransactions, while
        // showAccountStatus below always gets true.
        showTransactions(data = data, registered = registered)
        showTravelRewards(data = rewards)
        showAccountStatus(
            account = status,
            cardPartial = status?.cardPartial,
            registered = true
        )
        listener.showTransactions(data, status)
    }

    /**
     * Both subtypes follow the same rule. A non-empty list shows the matching list view and
     * switches to content; an empty list shows the empty-transactions message and switches to the
     * empty state. The registered flag is only passed through to the view.
     */
    fun showTransactions(
        data: TransactionsData,
        registered: Boolean
    ) {
        when (data) {
            is TransactionsData.Registered -> {
                if (data.transactions.isNotEmpty()) {
                    view.showRegisteredList(data.transactions, registered)
                    view.showTransactionsContent()
                } else {
                    view.showEmptyTransactions(registered)
                    view.showEmptyState()
                }
            }

            is TransactionsData.Unregistered -> {
                if (data.transactions.isNotEmpty()) {
                    view.showUnregisteredList(data.transactions, registered)
                    view.showTransactionsContent()
                } else {
                    view.showEmptyTransactions(registered)
                    view.showEmptyState()
                }
            }
        }
    }

    /**
     * Maps an account status into a CpcAccountStatusState, shows it and always stores the result.
     * A null account or a null closure reason therefore also wipes any earlier stored status.
     */
    fun showAccountStatus(
        account: CpcAccountStatus?,
        cardPartial: String?,
        registered: Boolean
    ) {
        val state = when (account) {
            null -> null
            else -> {
                // A null cardPartial becomes an empty string for the texts that embed the card
                // digits.
                val lastFourDigits = cardPartial.orEmpty()
                // Action for the suspended-with-debt banner. Registered users go straight to
                // account details; unregistered users first see a dialog showing the owed amount,
                // whose button leads there.
                val payOutstandingAmount = {
                    val balanceDue = account.balanceDue
                    if (registered) {
                        view.navigateToAccountDetails()
                    } else {
                        with(resourcesSurface) {
                            // The debt branch below runs only for a negative balanceDue, so abs
                            // turns, say, -1250 cents into 1250 before centsToDecimal formats it.
                            promptsComponent.showTextDialog(
                                getString(R.string.cpc_transaction_list_message_dialog),
                                getString(R.string.cpc_transaction_list_message_dialog_2, abs(balanceDue).centsToDecimal()),
                                getString(R.string.cpc_transaction_list_message_dialog_3),
                                { view.navigateToAccountDetails() }
                            )
                        }
                    }
                }
                // Action for the suspended-without-debt banner. Registered users go to account
                // details; unregistered users start reactivateCard with a fixed set of
                // reactivation and failure-dialog strings.
                val reactivateCard = {
                    if (registered) {
                        view.navigateToAccountDetails()
                    } else {
                        // A local val isn't in scope inside its own initializer, so this name
                        // resolves to the reactivateCard method, not the lambda being defined.
                        reactivateCard(
                            titleRes = R.string.cpc_transaction_list_title_3,
                            bodyRes = R.string.cpc_transaction_list_body_4,
                            titleReactivationFailedRes = R.string.cpc_transaction_list_title_reactivation_failed,
                            descriptionReactivationFailedRes = R.string.cpc_transaction_list_description_reactivation_failed,
                            buttonReactivationFailedRes = R.string.cpc_transaction_list_button_reactivation_failed
                        )
                    }
                }
                with(resourcesSurface) {
                    when (account.accountStatus) {
                        CpcAccountStatusCode.EXPIRED -> {
                            CpcAccountStatusState.Expired(
                                getString(R.string.cpc_transaction_list_title_2),
                                getString(R.string.cpc_transaction_list_body_3, lastFourDigits)
                            )
                        }

                        // Active carries no texts; it still reaches the listener and the view
                        // message.
                        CpcAccountStatusCode.ACTIVE -> {
                            CpcAccountStatusState.Active
                        }

                        CpcAccountStatusCode.CLOSED -> {
                            // Registered closed accounts get one fixed message. Unregistered ones
                            // vary with the closure reason, and a null reason yields no state, so
                            // no banner shows and the stored status becomes null.
                            if (registered) {
                                CpcAccountStatusState.Closed(
                                    getString(R.string.cpc_transaction_list_title_7),
                                    getString(R.string.cpc_transaction_list_body_9)
                                )
                            } else {
                                when (account.closureReason) {
                                    CpcAccountClosureReason.REVENUE_INSPECTION_NON_COMPLIANCES -> CpcAccountStatusState.Closed(
                                        getString(R.string.cpc_transaction_list_title_show_account_status),
                                        getString(R.string.cpc_transaction_list_body_2)
                                    )

                                    CpcAccountClosureReason.BANK_REJECTION_OR_USER_OPERATION -> CpcAccountStatusState.Closed(
                                        getString(R.string.cpc_transaction_list_title_show_account_status),
                                        getString(R.string.cpc_transaction_list_body_show_account_status)
                                    )

                                    null -> null
                                }
                            }
                        }

                        // Pending is stored and sent to the listener, but showAccountStatusState
                        // skips the view message for it.
                        CpcAccountStatusCode.PENDING -> {
                            CpcAccountStatusState.Pending(
                                getString(R.string.cpc_transaction_list_title),
                                getString(R.string.cpc_transaction_list_body)
                            )
                        }

                        CpcAccountStatusCode.SUSPENDED -> {
                            val balanceDue = account.balanceDue
                            // A negative balanceDue selects the outstanding-amount banner, and
                            // zero or above selects the plain suspended one. For example, -500
                            // cents gives an outstanding amount built from 500, both as decimal
                            // text and through formatFare.
                            when {
                                balanceDue < 0 -> {
                                    if (registered) {
                                        // Registered users get only a title and body, with null
                                        // detail fields and an empty action.
                                        CpcAccountStatusState.SuspendedOutstandingAmount(
                                            getString(R.string.cpc_transaction_list_title_4),
                                            getString(R.string.cpc_transaction_list_body_6, abs(balanceDue).centsToDecimal()),
                                            null,
                                            null,
                                            null,
                                            null,
                                            {}
                                        )
                                    } else {
                                        // Unregistered users get the amount twice (as decimal text
                                        // and as a fare string), the card digits both plain and
                                        // spaced per character, and the payment action.
                                        CpcAccountStatusState.SuspendedOutstandingAmount(
                                            getString(R.string.cpc_transaction_list_title_5),
                                            getString(R.string.cpc_transaction_list_body_5),
                                            abs(balanceDue).centsToDecimal(),
                                            formatFare(abs(balanceDue), resourcesSurface),
                                            getString(R.string.cpc_transaction_list_account_status, lastFourDigits),
                                            getString(R.string.cpc_transaction_list_account_status_show_account_status, lastFourDigits.spaceBetweenChars()),
                                            payOutstandingAmount
                                        )
                                    }
                                }

                                else -> {
                                    // Registered users get no button text and an empty action;
                                    // unregistered users get a reactivate button bound to the
                                    // reactivateCard lambda.
                                    if (registered) {
                                        CpcAccountStatusState.Suspended(
                                            getString(R.string.cpc_transaction_list_title_6),
                                            getString(R.string.cpc_transaction_list_body_8),
                                            null,
                                            {}
                                        )
                                    } else {
                                        CpcAccountStatusState.Suspended(
                                            getString(R.string.cpc_transaction_list_title_6),
                                            getString(R.string.cpc_transaction_list_body_7),
                                            getString(R.string.cpc_transaction_list_reactivate_button_text),
                                            reactivateCard
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        state?.let {
            showAccountStatusState(state, registered)
        }
        // Runs even when the mapped state is null, so the stored value always matches the latest
        // account passed in.
        this.state.accountStatusState = state
    }

    /**
     * Announces progress for accessibility, switches to loading and runs CpcCardLoader on the io
     * scheduler through dispatcher.createRequest. Success renders the reactivation banner. Failure
     * clears to the error state and shows a dialog whose button calls this method again with the
     * same five resources, so each tap starts another attempt.
     */
    @VisibleForTesting
    fun reactivateCard(
        @StringRes titleRes: Int,
        @StringRes bodyRes: Int,
        @StringRes titleReactivationFailedRes: Int,
        @StringRes descriptionReactivationFailedRes: Int,
        @StringRes buttonReactivationFailedRes: Int
    ) {
        val msg = resourcesSurface.getString(R.string.cpc_transaction_list_msg)
        accessibilityComponent.announce(msg)
        view.clearViewState()
        view.showLoading()
        listener.showProgress()

        // The loader's emitted value is ignored; only whether it completes or fails matters to the
        // subscriber.
        val completable = io.reactivex.rxjava3.core.Observable.fromCallable(CpcCardLoader(cpcUseCaseFactory.cpcRepository, false)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        val disposable = dispatcher.createRequest(completable)
            .subscribe(
                { showReactivationSuccess(titleRes, bodyRes) },
                {
                    showErrorState()
                    with(resourcesSurface) {
                        promptsComponent.showTextDialog(
                            getString(titleReactivationFailedRes),
                            getString(descriptionReactivationFailedRes),
                            getString(buttonReactivationFailedRes),
                            {
                                reactivateCard(
                                    titleRes,
                                    bodyRes,
                                    titleReactivationFailedRes,
                                    descriptionReactivationFailedRes,
                                    buttonReactivationFailedRes
                                )
                            }
                        )
                    }
                })

        // Tracked so that onDestroy, or a later loadTransactions, disposes a reactivation still in
        // flight.
        disposables.add(disposable)
    }

    /**
     * Stores ReactivationSuccessful before showing it, so onStart and saveState replay the success
     * banner instead of the earlier suspended one. titleRes is only announced for accessibility;
     * the banner shows the body and a fixed button title.
     */
    @VisibleForTesting
    fun showReactivationSuccess(
        titleRes: Int,
        bodyRes: Int
    ) {
        with(resourcesSurface) {
            val msg = getString(titleRes)
            accessibilityComponent.announce(msg)
            val bodyReactivationSuccessfulDecorated = getString(bodyRes)
            val buttonTitleReactivationSuccessful = getString(R.string.cpc_transaction_list_button_title_reactivation_successful)

            val success = CpcAccountStatusState.ReactivationSuccessful(
                bodyReactivationSuccessfulDecorated,
                buttonTitleReactivationSuccessful
            )
            state.accountStatusState = success

            // Inside with(state), the registered flag comes from the stored data subtype, so it is
            // false when no data has been stored.
            with(state) {
                showAccountStatusState(
                    success,
                    transactionsData is TransactionsData.Registered
                )
            }
        }
    }

    /**
     * Every non-null state reaches the listener, and the view message is skipped only for Pending.
     */
    private fun showAccountStatusState(state: CpcAccountStatusState?, registered: Boolean) {
        state?.let {
            listener.showAccountStatus(state)
            if (state !is CpcAccountStatusState.Pending) view.showAccountStatusMessage(state, registered)
        }
    }

    /**
     * Fetches data for the configured mode and replaces the stored data or error. showLoading
     * chooses between a full loading reset and a quiet refresh that only removes the banner. reset
     * goes to the registered trip and status tasks, and allowSuspended becomes the registered flag
     * for list rendering.
     */
    fun loadTransactions(
        showLoading: Boolean = true,
        reset: Boolean = false,
        allowSuspended: Boolean = false
    ) {
        if (showLoading) {
            view.clearViewState()
            view.showLoading()
            listener.showProgress()
        } else {
            bannerComponent.removeBanner {}
        }
        // Clearing first disposes any earlier load or reactivation still running, so only this
        // load's callbacks reach the view.
        disposables.clear()
        // With no config the method ends here, after the loading UI was shown and earlier work
        // disposed.
        val transactionListConfig = config ?: return
        val observer = when (val mode = transactionListConfig.mode) {
            is CpcTransactionListConfig.TransactionListMode.Unregistered -> {
                val cardNumber = mode.lastFourDigits
                val cpcRepository = cpcUseCaseFactory.cpcRepository
                // Trips and account status run in parallel on io threads, and the zipper combines
                // them into a Pair of mapped history rows and the nullable status. If either
                // request fails, only the error callback runs.
                val requests = io.reactivex.rxjava3.core.Single.zip(
                    io.reactivex.rxjava3.core.Single.fromCallable(GetUnregisteredTripsTask(cpcRepository)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()),
                    io.reactivex.rxjava3.core.Single.fromCallable(GetUnregisteredAccountStatusTask(cpcRepository)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()),
                    UnregisteredTransactionsZipper(opalCpcActivityMapper)
                )
                val unregisteredObserver =
                    io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<Pair<List<CpcTransactionsHistoryData>, CpcAccountStatus?>>(
                        { result ->
                            val transactionData = TransactionsData.Unregistered(result.first)
                            // Success stores the data and clears any earlier error, so onStart,
                            // onResume and saveState reflect the newest result.
                            state.transactionsData = transactionData
                            state.cpcError = null
                            showTransactions(transactionData, allowSuspended)
                            // The status banner uses the config's last four digits and the
                            // unregistered text set.
                            showAccountStatus(result.second, cardNumber, false)
                        },
                        { error ->
                            state.cpcError = error
                            // The error is stored, but any earlier transactionsData is kept;
                            // onStart checks the error first, so the error state wins on replay.
                            showErrorState()
                            listener.onError(error)
                        }
                    )
                // createSession wraps the zipped request before the observer subscribes. The
                // observer itself is returned as the Disposable to track.
                dispatcher.createSession(requests).subscribe(unregisteredObserver)
                unregisteredObserver
            }

            CpcTransactionListConfig.TransactionListMode.Registered -> {
                val cpcRepository = cpcUseCaseFactory.cpcRepository
                val transactionsRequest =
                    io.reactivex.rxjava3.core.Single.fromCallable(GetRegisteredTripsTask(cpcRepository, reset)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                val accountStatusRequest = io.reactivex.rxjava3.core.Single.fromCallable(
                    GetCpcAccountStatusTask(
                        cpcRepository,
                        reset
                    )
                ).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                val travelRewardsRequest = io.reactivex.rxjava3.core.Single.fromCallable(GetTravelRewardsTask(cpcRepository)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                // Three sources are zipped; trips and status get the reset flag, rewards don't.
                // The zipper produces a Triple of history rows, nullable status and per-device
                // rewards.
                val requests = io.reactivex.rxjava3.core.Single.zipArray(
                    io.reactivex.rxjava3.internal.functions.Functions.toFunction(RegisteredTransactionsZipper(dateUtils, resourcesSurface)),
                    transactionsRequest,
                    accountStatusRequest,
                    travelRewardsRequest
                )
                val registeredObserver = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<Triple<List<CpcRegisteredTransactionsHistoryData>, CpcAccountStatus?, List<CpcTravelRewardByDevice>>>(
                    { result ->
                        val cpcData = TransactionsData.Registered(result.first)
                        state.transactionsData = cpcData
                        state.cpcError = null
                        showRegisteredTransactions(
                            cpcData,
                            result.second,
                            result.third,
                            allowSuspended
                        )
                    },
                    { error ->
                        state.cpcError = error
                        showErrorState()
                        listener.onError(error)
                    }
                )
                dispatcher.createSession(requests).subscribe(registeredObserver)
                registeredObserver
            }
        }

        // Both branches return their observer, so this single add covers either mode.
        disposables.add(observer)
    }

    /**
     * View interface for CpcTransactionListPresenter
     */
    interface TransactionListView {

        fun showEmptyState()

        fun showTransactionsContent()

        /**
         * Gets the multi-device list plus the tap callback that logs analytics.
         */
        fun showRewardsList(getListOfRewards: ArrayList<TravelRewardUiModel.Item>, onInfoClick: () -> Unit)

        fun showUnregisteredList(
            transactions: List<CpcTransactionsHistoryData>,
            registered: Boolean
        )

        fun showRegisteredList(
            transactions: List<CpcRegisteredTransactionsHistoryData>,
            registered: Boolean
        )

        fun showEmptyTransactions(registered: Boolean)

        fun showNoRewards()

        fun showSingleReward(reward: TravelRewardUiModel.Item, onInfoClick: () -> Unit)

        fun showLoading()

        fun clearRewards()

        /**
         * Called before loading starts and on every error path to reset what is on screen.
         */
        fun clearViewState()

        fun showAccountStatusMessage(accountStatusState: CpcAccountStatusState?, registered: Boolean)

        /**
         * Reached from the registered status actions and from the unregistered payment dialog's
         * button.
         */
        fun navigateToAccountDetails()

        /**
         * Called from onResume whenever an error is stored.
         */
        fun clearContent()
    }
}
