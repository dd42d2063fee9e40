/*
 * Runs a card-blocking screen. onCreate reads the card and a flow number from the launch bundle.
 * initView then shows the card's details and picks one of three outcomes: not eligible, a blocked
 * message, or a background lookup whose result CardsLoadedListener turns into a prompt. blockCard
 * runs a removal task in the background with the overlay and a "blocking" title shown; on
 * completion it restores the title, hides the overlay and reports the result in the way the flow
 * number selects. Both requests are kept as disposables so onDestroy can dispose them.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.block

import android.os.Bundle

import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred

import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.LorvaRio
import blockcard.ErrorFallbackConsumer
import cardblock.RetryBlockCardAction
import app.contracts.AccessibilityHelper
import app.contracts.AnalyticsComponent
import app.contracts.ErrorReporter
import app.analytics3.LoadingOverlay as LoadingStateComponent
import app.contracts.ToolbarController
import io.reactivex.rxjava3.internal.disposables.DisposableHelper as DisposalHelper
import app.error.LorvaRioBlockedException
import app.format.CurrencyFormat
import app.format.describeCard
import app.format.formatAdjustment
import app.functional.toLabelResId
import io.reactivex.rxjava3.disposables.Disposable as SubscriptionObserver
import mvp.BasePresenter
import reactive.Observable2 as AsyncCall
import app.cpc.result.SearchResultType as ResultType
import schedulers.SchedulerPool as WorkerSchedulers
import app.ui.AppComponents as DispatcherSurface
import app.ui.CardView2 as NavigationSurface
import app.ui.ResourceProvider
import app.tasks.CardRemovalTask
import app.tasks.FilterCardsTask
import app.billing.RouteSearchSource as OpalCardUseCaseFactory

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class CardBlockPresenter @Inject constructor(
    internal val view: CardBlockView,
    internal val resources: ResourceProvider,
    private val errors: ErrorReporter,
    private val cardUseCaseFactory: OpalCardUseCaseFactory,
    private val dispatcher: DispatcherSurface,
    internal val loadingState: LoadingStateComponent,
    private val toolbar: ToolbarController,
    private val analytics: AnalyticsComponent,
    private val accessibility: AccessibilityHelper,
    internal val navigation: NavigationSurface,
) : BasePresenter() {

    /**
     * Stays null until onCreate gets a non-null bundle; while it is null, initView shows nothing.
     */
    internal var card: LorvaRio? = null

    /**
     * Handles for the removal request and the lookup request, kept so onDestroy can dispose and
     * clear them.
     */
    private var blockSubscription: SubscriptionObserver? = null
    private var checkSubscription: SubscriptionObserver? = null

    // 0: default flow, 1 and 2: flows that report a result back to the view.
    internal var flow = 0

    /** The view, card and loading overlay under the names the screen reads them by. */
    internal val viewSurface: CardBlockView
        get() = view
    /**
     * Reads the card field on each access, so it reflects whatever onCreate last stored.
     */
    internal val lorvaRio: LorvaRio?
        get() = card
    internal val loadingOverlay: LoadingStateComponent
        get() = loadingState

    /**
     * Screen contract that both this presenter and CardsLoadedListener drive; all text passed in
     * is already formatted or resolved from resources.
     */
    interface CardBlockView {

        fun showCardsList()

        fun showNoCardsMessage()

        fun showNetworkError()

        fun showResult(resultType: ResultType, message: String?)

        fun showPrompt(promptMessage: String, cardName: String, accessibilityPrompt: String)

        fun showSuccess()

        fun showFailure()

        fun showNotEligible()

        fun showCardItem(card: LorvaRio?, flow: Int)

        fun showLoading()

        fun showOutcome(outcome: ResultType)

        fun showBlockedMessage(currentBalance: String)

        fun showCardDetails(
            id: String?,
            nickname: String,
            type: String,
            currentBalance: String,
            pendingBalance: String?,
            autoLoadBalance: String?,
            @DrawableRes icon: Int,
            accessibilityHeading: String,
        )

        fun hideContent()
    }

    /**
     * Needs onCreate to have set the card. Details are always shown first, then eligibility and
     * the autoload amount choose what follows.
     */
    override fun initView() {
        card?.let { card ->
            val nicknameText = card.nickname ?: ""
            // The empty spread passes no format arguments, so the label string is used as written.
            val cardTypeText = resources.getString(card.cardType.toLabelResId(), *emptyArray<Any>())
            val currentBalanceText = CurrencyFormat.formatCents(card.balance)
            @DrawableRes val cardIcon = card.backgroundResource
            val pendingBalanceText = formatAdjustment(card.pendingBalance, resources)
            val autoLoadBalanceText = CurrencyFormat.formatCents(card.autoLoadAmountInCents)
            // Joins the card description and the blocked subtitle with a comma into one heading
            // for accessibility services.
            val accessibilityHeading = "${describeCard(card, resources)}, ${resources.getString(R.string.options_card_blocked_subtitle)}"

            view.showCardDetails(
                id = card.serialNumber,
                nickname = nicknameText,
                type = cardTypeText,
                currentBalance = currentBalanceText,
                pendingBalance = pendingBalanceText,
                autoLoadBalance = autoLoadBalanceText,
                icon = cardIcon,
                accessibilityHeading = accessibilityHeading,
            )

            // Membership of the card type in eligibleTypes decides every remaining branch.
            val isEligible = LorvaRio.eligibleTypes.contains(card.cardType)
            if (isEligible) {
                // With an amount of 0, no overlay is shown and no request is made; only the
                // blocked message with the formatted balance appears.
                if (card.autoLoadAmountInCents == 0) {
                    view.showBlockedMessage(
                        currentBalance = currentBalanceText,
                    )
                } else {
                    val cardName = card.displayName

                    // CardsLoadedListener hides this overlay when the lookup succeeds; errors go
                    // to ErrorFallbackConsumer built with this presenter.
                    loadingState.showOverlay()

                    // Reached only with a non-zero autoload amount. The display name is captured
                    // now and passed to the listener along with the card.
                    checkSubscription = dispatcher.createRequest(
                        AsyncCall
                            .of(FilterCardsTask(cardUseCaseFactory.repository, this.card))
                            .subscribeOn(WorkerSchedulers.background),
                    ).subscribe(
                        CardsLoadedListener(
                            presenter = this,
                            card = card,
                            displayName = cardName,
                        ),
                        ErrorFallbackConsumer<Unit>(this),
                    )
                }
            } else {
                // Ineligible card types skip the lookup entirely.
                view.showNotEligible()
            }
        }
    }

    /**
     * A null bundle leaves the card null and the flow at 0. Bundle.getInt returns 0 for a missing
     * key, so a bundle without a flow also selects the default flow.
     */
    override fun onCreate(bundle: Bundle?) {
        bundle?.let {
            card = it.getParcelable("EXTRA_OPAL_CARD")
            flow = it.getInt("EXTRA_FLOW")
        }
    }

    /**
     * Each handle is nulled after disposal, so a second call finds nothing to dispose.
     */
    override fun onDestroy() {
        blockSubscription?.let { it.dispose() }
        blockSubscription = null

        checkSubscription?.let { it.dispose() }
        checkSubscription = null
    }

    /**
     * Content is hidden on every pause.
     */
    override fun onPause() {
        view.hideContent()
    }

    /**
     * Works on the card argument, not the card field; the retry action built on failure receives
     * this same card.
     */
    fun blockCard(card: LorvaRio) {
        loadingState.showOverlay()

        // The toolbar title and the accessibility announcement use the same string, so the
        // blocking state is both shown and spoken.
        toolbar.setTitle(R.string.options_card_blocking_title)

        val blockingAnnouncement: CharSequence = resources.getText(R.string.options_card_blocking_title)
        accessibility.announce(blockingAnnouncement)

        // The removal task is keyed by the card's serial number and subscribed on the background
        // scheduler through the dispatcher.
        blockSubscription = dispatcher.createRequest(
            AsyncCall
                .of(CardRemovalTask(cardUseCaseFactory.repository, card.serialNumber))
                .subscribeOn(WorkerSchedulers.background),
        ).subscribe(
            {
                // true selects the success analytics event for the current flow.
                trackBlockProgress(true)

                toolbar.setTitle(R.string.main_opal_card)
                loadingState.hideLoading()

                // Flow 0 shows a navigation message, flow 1 a success result with the disabled
                // text, and flow 2 a success outcome. Any other value shows nothing, although the
                // title and overlay are still restored.
                when (flow) {
                    0 -> {
                        navigation.showMessage(
                            resources.getString(R.string.notifications_opal_card_blocked_successfully_title),
                        )
                    }
                    1 -> {
                        view.showResult(
                            resultType = ResultType.RESULT_SUCCESS,
                            message = resources.getString(R.string.result_card_disabled),
                        )
                    }
                    2 -> {
                        view.showOutcome(ResultType.RESULT_SUCCESS)
                    }
                }
            },
            { error ->
                val throwable = error

                // false selects the unsuccessful analytics event for the current flow.
                trackBlockProgress(false)

                toolbar.setTitle(R.string.main_opal_card)
                loadingState.hideLoading()

                // LorvaRioBlockedException shows the network error. Any other error goes to the
                // reporter with a retry action built from this presenter and this card.
                if (throwable is LorvaRioBlockedException) {
                    view.showNetworkError()
                } else {
                    errors.reportError(throwable, RetryBlockCardAction(this, card))
                }
            },
        )
    }

    @VisibleForTesting
    fun trackBlockProgress(start: Boolean) {
        // Flow 0 logs the "just blocked" events, while flows 1 and 2 share the block-and-transfer
        // events. Other values log nothing. Example: flow 2 with start false calls
        // logBlockAndTransferUnsuccessfulCard.
        when (flow) {
            0 -> {
                if (start) {
                    analytics.logJustBlockedSuccessCard()
                } else {
                    analytics.logJustBlockedUnsuccessful()
                }
            }
            1,
            2,
            -> {
                if (start) {
                    analytics.logBlockAndTransferSuccessCard()
                } else {
                    analytics.logBlockAndTransferUnsuccessfulCard()
                }
            }
        }
    }
}
