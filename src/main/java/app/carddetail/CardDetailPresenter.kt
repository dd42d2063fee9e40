/*
 * Shows one transit card on a detail screen. bindDescription fills the view's image, icon,
 * balance, adjustment messages and name, then builds the summary text either at once or after a
 * background weekly rewards fetch. The view supplies both the card and an integer mode (0, 1 or
 * 2), which selects the parts that are shown and the summary wording. isResumed gates refreshing,
 * the loaded state, the onResume prompts and updateActionButton, while tripCount, tripLimit and
 * maskSerial shape the summary. Fetches are kept in one CompositeDisposable that onDestroy clears,
 * and a failed fetch goes to the error reporter with a retry runnable.
 */
package app.carddetail

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.analytics3.ErrorPresenter
import app.billing.OpalAccountService
import app.billing.RouteSearchSource
import app.billing.TripUseCaseFactory as TravelUseCaseFactory
import app.ui.AppComponents
import app.contracts.AnalyticsComponent
import app.contracts.ErrorReporter
import app.format.CurrencyFormat
import app.format.SydneyDateFormat as SydneyDateUtil
import app.format.formatFare
import app.functional.CardTheme
import app.functional.toCardTheme
import app.functional.toLabelResId
import app.notification.ServiceNotificationAction
import mvp.BasePresenter
import app.presenter.LifecycleCallbacks
import repository.RemoteConfig
import app.tasks.Direction
import app.tasks.TransferCounter
import app.ui.AppComponents as DispatcherSurface
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.domain.models.LorvaRio
import java.math.BigDecimal
import java.util.Date
import javax.inject.Inject

class CardDetailPresenter @Inject constructor(
    viewSurface: CardDetailPresenter.CardDetailView, resourcesSurface: ResourceProvider,
    travelUseCaseFactory: TravelUseCaseFactory, lorvaRioUseCaseFactory: RouteSearchSource,
    dispatcherSurface: AppComponents, errorsComponent: ErrorPresenter,
    accountUseCaseFactory: OpalAccountService, analyticsComponent: AnalyticsComponent,
    remoteConfigRepository: RemoteConfig
) :
    BasePresenter(), LifecycleCallbacks {

    /**
     * This class only reads this flag, never sets it. It decides the refreshing and loaded states,
     * allows the onResume prompts, and makes updateActionButton do nothing while it is false.
     */
    var isResumed = false
    /**
     * When true, showCardSummary passes every serial character to the hyphenated format instead of
     * only characters 12 to 15.
     */
    var maskSerial = false
    /**
     * tripCount and tripLimit start at zero and are only read here. showCardSummary shifts them by
     * mode before writing the trips sentence.
     */
    var tripCount = 0
    var tripLimit = 0

    val accountUseCases: OpalAccountService
    val analytics: AnalyticsComponent
    val appComponents: DispatcherSurface
    /**
     * Holds the rewards fetch subscriptions so that onDestroy can dispose of them together.
     */
    val disposables: io.reactivex.rxjava3.disposables.CompositeDisposable
    val errorReporter: ErrorReporter
    val lorvaRioUseCases: RouteSearchSource
    val remoteComponent: RemoteConfig
    val resources: ResourceProvider
    val travelUseCases: TravelUseCaseFactory


    val view: CardDetailView

    /**
     * Copies each of the nine constructor arguments into its field and creates the disposable
     * container, so every field is set before any method runs.
     */
    init {
        this.view = viewSurface
        this.resources = resourcesSurface
        this.travelUseCases = travelUseCaseFactory
        this.lorvaRioUseCases = lorvaRioUseCaseFactory
        this.appComponents = dispatcherSurface
        this.errorReporter = errorsComponent
        this.accountUseCases = accountUseCaseFactory
        this.analytics = analyticsComponent
        this.remoteComponent = remoteConfigRepository
        this.disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    }


    /**
     * Copies isResumed onto the view's refreshing indicator.
     */
    override fun refreshSelection() {
        this.view.setRefreshing(isResumed)
    }


    /**
     * Does nothing when the view has no card. Only an explicit true from isTravelRewardsDisabled
     * stops the rewards fetch; any other result fetches.
     */
    override fun bindDescription() {
        view.getCard()?.let { card ->
            val weeklyRewardsDisabled = remoteComponent.isTravelRewardsDisabled() == true


            // Mode 2 shows the alternative card image
            view.setCardImage(
                when (view.getMode()) {
                    2 -> card.activeImageRes()
                    else -> card.imageResId()
                }
            )

            val cardGroupId = card.cardType

            // The card type maps to the icon theme here, and the same type later picks the card
            // type label in the summary.
            this.view.setIcon(cardGroupId.toCardTheme())

            // Balance
            val balanceDecimal = CurrencyFormat.centsToDecimal(card.balance)

            this.view.clearBalance()

            val dollarString = CurrencyFormat.dollarFormat.format(balanceDecimal)

            if (view.getMode() == 0 || view.getMode() == 1) {
                // Modes 0 and 1 get the bare number with the dollar and minus signs removed, and
                // the sign goes into the flag instead. If the format yields -$2.50, the view gets
                // 2.50 and true. Other modes get the full string and false.
                this.view.setBalance(dollarString.replace("$", "").replace("-", ""), balanceDecimal < BigDecimal.ZERO)
            }
            else {
                this.view.setBalance(dollarString, false)
            }

            // Adjustments
            val adjustmentCents = card.pendingBalance
            // adjustment keeps the sign of pendingBalance and fills the detail line in both
            // branches. The headline credit amount uses the absolute value instead.
            val adjustment = formatFare(adjustmentCents, resources)
            val adjustmentDecimal = CurrencyFormat.centsToDecimal(adjustmentCents)

            // Positive pending cents are money owed, negative cents are a credit, and zero hides
            // the messages. For example, 150 shows the owing pair, and -150 shows the credit pair
            // with the absolute decimal as the headline.
            if (adjustmentCents > 0) {
                this.view.showBalanceMessages(
                    resources.getString(R.string.card_balance_owing, CurrencyFormat.format(adjustmentDecimal)),
                    resources.getString(R.string.balance_owed_will_be_deducted, adjustment)
                )
                this.view.setBalanceVisible(true)
            }
            else if (adjustmentCents < 0) {
                this.view.showBalanceMessages(
                    resources.getString(R.string.card_balance_credit, CurrencyFormat.format(adjustmentDecimal.abs())),
                    resources.getString(R.string.surplus_will_be_deposited, adjustment)
                )
                this.view.setBalanceVisible(true)
            }
            else {
                this.view.setBalanceVisible(false)

            }

            // Card name
            if (view.getMode() == 0) {
                this.view.setName(card.displayName)

                if (!card.isActive) {
                    // A card that is not active looks up its transfer direction by serial. Any
                    // value other than NONE enables rewards transfer and adds the transfer
                    // instructions to the summary.
                    val transferDirection = lorvaRioUseCases.lorvaRioRepository.getCardBalance(card.serialNumber)
                    val hasTransfer = transferDirection != Direction.NONE


                    this.view.setProgressVisible(true)
                    this.view.setRewardsEnabled(hasTransfer)

                    // When remote config leaves rewards on, the summary waits for
                    // fetchWeeklyRewards to succeed. Otherwise it is shown at once with no rewards
                    // sentence.
                    if (!weeklyRewardsDisabled) {
                        fetchWeeklyRewards(card, hasTransfer)
                    }
                    else {
                        showCardSummary(card, null, hasTransfer)
                    }
                }
                else if (card.isInactive) {
                    // Blocked card
                    this.view.setProgressVisible(true)
                    // This branch is reached only for an active card that is also flagged
                    // inactive, because the branch above took every card that is not active.
                    this.view.showInactiveBanner()

                    showCardSummary(card, null, false)

                }
                else {
                    if (!weeklyRewardsDisabled) {
                        fetchWeeklyRewards(card, false)
                    }
                    else {
                        showCardSummary(card, null, false)
                    }


                    // Only this branch turns progress off. The other mode-0 branches leave it
                    // visible.
                    this.view.setProgressVisible(false)
                }
            }
            else if (view.getMode() == 1) {
                // Mode 1 shows the name but never fetches rewards. Other modes show neither the
                // name nor rewards.
                this.view.setName(card.displayName)

                showCardSummary(card, null, false)
            }
            else {
                showCardSummary(card, null, false)

            }

            // Runs for every mode and branch, even though the summary may still arrive later from
            // a fetch.
            this.view.setLoaded(isResumed)
        }
    }


    /**
     * Disposes every pending rewards fetch so its callbacks no longer reach the view. With
     * RxJava's clear, the container still accepts later subscriptions.
     */
    override fun onDestroy() {
        this.disposables.clear()
    }


    override fun onResume() {
        // Only mode 0 with a card can show the prompts. The return below leaves onResume itself,
        // because apply is inline.
        view.getCard()?.takeIf {
            view.getMode() == 0
        }?.apply {
            val isShowable = isResumed
            val isDeactivatedState = lorvaRioUseCases.cardRepository.shouldHomeCarouselSelectedCardPerformExtraAction
            val timeSinceLastActive = Math.abs(lastUpdated.time - Date().time)
            val activationDelay = 2 * 60 * 1000L // 2 minutes

            // Going on needs all of these: isResumed is true, lastUpdated is within two minutes of
            // now in either direction, the card is both active and inactive, and the repository
            // flag is set. For example, an update 90 s ago gives 90000, which is under 120000.
            if (!isShowable || timeSinceLastActive >= activationDelay || !isActive || !isInactive || !isDeactivatedState) {
                return
            }

            // The first prompt's action clears the repository flag. Once it runs, later resumes
            // stop at the check above until the flag is set again.
            this@CardDetailPresenter.view.showDelayedPrompt(
                startDelay = 300L,
                duration = 1500L,
                cancelable = true,
                onAction = { lorvaRioUseCases.cardRepository.setShouldHomeCarouselSelectedCardPerformExtraAction(false) }
            )

            // The second prompt is skipped only when the current card has no adjustment
            val currentCard = this@CardDetailPresenter.view.getCard()
            // The view is read again here. A null card also shows the second prompt, which is not
            // cancelable and does nothing on its action.
            if (!(currentCard != null && currentCard.pendingBalance == 0)) {
                this@CardDetailPresenter.view.showDismissiblePrompt(
                    startDelay = 300L,
                    duration = 1500L,
                    cancelable = false,
                    onAction = EmptyAction
                )
            }

            // Tracked on each resume that passes the checks, whether or not the second prompt
            // appeared.
            this@CardDetailPresenter.analytics.trackCarouselPrompt()
        }
    }


    /**
     * Does nothing before resume or without a card. An active card that is not inactive gets the
     * travel activity label. Otherwise the checks run in order: inactive, then transferable (a
     * direction other than NONE), then plain activate.
     */
    fun updateActionButton() {
        if (!isResumed) {
            return
        }

        // Read even when there is no card. It only decides which analytics call records the label.
        val connectedToSCP = accountUseCases.accountRepo.isSignedIn()

        view.getCard()?.let {
            // Button label
            val isInactive = it.isInactive
            val isActivated = it.isActive

            if (!isInactive && isActivated) {
                // ACTIVATED CARD
                showButtonLabel(R.string.card_button_go_to_travel_activity, connectedToSCP)
                view.showCardOptions(it)
            }
            else {
                // NON-ACTIVATED CARD
                if (isInactive) {
                    showButtonLabel(R.string.card_button_inactive, connectedToSCP)
                }
                else if (!isActivated && lorvaRioUseCases.lorvaRioRepository.getCardBalance(it.serialNumber) != Direction.NONE) {
                    // TRANSFERABLE CARD
                    showButtonLabel(R.string.card_button_activate_my_card_and_transfer_funds, connectedToSCP)
                }
                else {
                    showButtonLabel(R.string.card_button_activate, connectedToSCP)
                }

                // an inactive (blocked) card opens its travel activity too; a card still to be activated, its activation
                if (isInactive) view.showCardOptions(it) else view.showActiveCard(it)
            }
        }
    }


    /**
     * Resolves the label and records it only with analytics: as primary when signed in, secondary
     * otherwise, then flushes. Nothing here changes the view.
     */
    fun showButtonLabel(@StringRes labelResourceId: Int, connectedToSCP: Boolean) {
        val label = resources.getString(labelResourceId)

        if (connectedToSCP) {
            analytics.logPrimary(label)
        }
        else {
            analytics.logSecondary(label)
        }

        analytics.flush()
    }


    /**
     * Builds the text in a fixed order: heading, trips, card type, nickname label, nickname or
     * serial, balance, adjustment, rewards, instructions, and last the mode-0 touch sentence. It
     * then passes the text and a CardAction to the view. weeklyRewardsString is null when no
     * rewards were fetched.
     */
    fun showCardSummary(
        card: LorvaRio,
        weeklyRewardsString: String?,
        rewardsEnabled: Boolean
    ) {
        val builder = StringBuilder()

        ServiceNotificationAction.appendFormatted(
            resources, R.string.card_detail_summary, arrayOf<Any>(), builder, " "
        )

        with(builder) {

            // Modes 0 and 2 count trips differently from the other modes
            val weeklyCount =
                if (listOf(0, 2).contains(view.getMode())) tripCount else tripCount + 1

            val weeklyRemaining =
                if (listOf(0, 2).contains(view.getMode())) tripLimit - 1 else tripLimit

            // Travel rewards
            if (weeklyCount > 0) {
                ServiceNotificationAction.appendFormatted(
                    resources, R.string.card_detail_title_trips, arrayOf<Any>(weeklyCount, weeklyRemaining),
                    this, ". "
                )
            }

            // Card type name
            ServiceNotificationAction.appendFormatted(
                resources, card.cardType.toLabelResId(), arrayOf<Any>(),
                this, " "
            )

            ServiceNotificationAction.appendFormatted(
                resources, R.string.card_nickname, arrayOf<Any>(),
                this, ". "
            )

            // Card number
            val actualCardNumber = card.nickname

            // A non-null nickname replaces the serial entirely, so maskSerial only matters for
            // cards without one.
            if (actualCardNumber != null) {
                append(actualCardNumber)

            }
            else {
                val cardNumber = card.serialNumber

                if (maskSerial) {
                    // Each serial character becomes its own format argument, so the format string
                    // decides which characters appear and where the hyphens go.
                    append(
                        resources.getString(
                            R.string.card_serial_number_hyphens,
                            *cardNumber.toCharArray().toTypedArray()
                        )
                    )
                }
                else {
                    // Only indices 12 to 15 are passed, so the serial needs at least 16 characters
                    // or this throws StringIndexOutOfBoundsException.
                    append(
                        resources.getString(
                            R.string.card_serial_number,
                            cardNumber[12], cardNumber[13], cardNumber[14], cardNumber[15]
                        )
                    )
                }
            }

            append(". ")

            // Balance
            append(formatFare(card.balance, resources))
                .append(" ")

            // Adjustment
            val adjustmentCents = card.pendingBalance

            // Same sign rule as bindDescription, and formatFare gets the signed amount in both
            // branches. Zero adds nothing.
            if (adjustmentCents > 0) {
                append(resources.getString(R.string.balance_owed_will_be_deducted, formatFare(adjustmentCents, resources)))
            }
            else if (adjustmentCents < 0) {
                append(resources.getString(R.string.surplus_will_be_deposited, formatFare(adjustmentCents, resources)))
            }

            // Rewards
            if (weeklyRewardsString != null) {
                // Holds either the stale-data message or the remaining-rewards text from
                // fetchWeeklyRewards.
                append(". ").append(weeklyRewardsString)
            }

            // Extra instructions

            append(" ") // slight pause

            // Each instruction is checked on its own, so one card can get several: not active,
            // transfer enabled, and mode 2 with a card that is not inactive.
            if (!card.isActive) {
                append(". ").append(resources.getString(R.string.card_activating_the_card))
            }

            if (rewardsEnabled) {
                append(". ").append(resources.getString(R.string.card_transfer_instructions))
            }

            if (view.getMode() == 2 && !card.isInactive) {
                append(". ").append(resources.getString(R.string.pr_card_collect_rewards))
            }
        }

        // Only mode 0 yields an action. An active card that is not inactive gets the touch
        // sentence after the instructions and goes to travel activity. An inactive card also goes
        // there, and any other card activates.
        val action =
            if (view.getMode() == 0) {
                if (!card.isInactive && card.isActive) {
                    builder.append(". ").append(resources.getString(R.string.card_detail_summary_touch_card_to_start_travel))
                    CardDetailView.CardAction.GO_TO_TRAVEL_ACTIVITY
                }
                else {
                    if (card.isInactive) CardDetailView.CardAction.GO_TO_TRAVEL_ACTIVITY else CardDetailView.CardAction.ACTIVATE_THIS_CARD
                }
            }
            else {
                // All other cards
                CardDetailView.CardAction.NONE
            }

        val cardSummaryText = builder.toString()

        view.showSummary(cardSummaryText, action)
    }


    /**
     * Wraps a TransferCounter, built from the card and the current Sydney calendar time, in an
     * Observable passed through appComponents.createRequest. The subscription joins disposables so
     * that onDestroy stops it. A successful result builds the summary with the given
     * rewardsEnabled.
     */
    fun fetchWeeklyRewards(card: LorvaRio, rewardsEnabled: Boolean) {
        val calendar = SydneyDateUtil.newSydneyCalendar()

        disposables.add(

            appComponents.createRequest(
                io.reactivex.rxjava3.core.Observable.fromCallable(TransferCounter(card, calendar.timeInMillis) as java.util.concurrent.Callable<TransferCounter.TransferResult>)
            )
                .subscribe({ weeklyTravelRewardDetails ->

                    showCardSummary(
                        card,

                        if (weeklyTravelRewardDetails.recent) {
                            // A recent result counts as stale data. The message is shown as an
                            // error and, with newlines removed, becomes the summary's rewards
                            // sentence.
                            val staleMessage = resources.getString(R.string.weekly_travel_rewards_stale_data)

                            view.showError(staleMessage)

                            staleMessage.replace("\n", "")
                        }
                        else {
                            val usedTravelRewards = weeklyTravelRewardDetails.count
                            val maximumTravelRewards = weeklyTravelRewardDetails.maxCount
                            // Remaining equals maxCount minus count: 8 and 3 give 5 with the
                            // plural label, and exactly 1 picks the singular label. In this branch
                            // recent is false, so each recent check yields the subtraction.
                            val remainingTravelRewards = if (weeklyTravelRewardDetails.recent) 0 else (maximumTravelRewards - usedTravelRewards)
                            val rewardString = if (remainingTravelRewards == 1) resources.getString(R.string.weekly_travel_reward_singular) else resources.getString(R.string.weekly_travel_reward)

                            view.showWeeklyRewards(if (weeklyTravelRewardDetails.recent) 0 else (maximumTravelRewards - usedTravelRewards), rewardString)

                            ((if (weeklyTravelRewardDetails.recent) 0 else (maximumTravelRewards - usedTravelRewards)).toString() + " " + rewardString).replace(
                                "\n",
                                ""
                            )
                        },

                        rewardsEnabled
                    )
                }, {
                    // No summary is shown on failure. The reporter gets a runnable that repeats
                    // the fetch for this card with rewardsEnabled false, whatever was passed here.
                    errorReporter.reportError(it, FetchRewardsRunnable(this, card))
                })
        )
    }


    /**
     * The presenter reads the card and mode from here. Modes 0, 1 and 2 select the branches in
     * bindDescription and showCardSummary.
     */
    interface CardDetailView {
        /**
         * showCardSummary picks the value, and only mode 0 produces anything but NONE.
         */
        enum class CardAction() {
            GO_TO_TRAVEL_ACTIVITY,
            ACTIVATE_THIS_CARD,
            NONE

        }


        /**
         * Read again on each call, so the card and mode can change between bindDescription,
         * onResume and updateActionButton.
         */
        fun getCard(): LorvaRio?
        fun getMode(): Int
        fun setBalance(text: String, isNegative: Boolean)
        fun clearBalance()
        fun setBalanceVisible(isVisible: Boolean)
        fun showBalanceMessages(message: String, detail: String)
        fun showError(text: String)
        fun setLoaded(isLoaded: Boolean)
        fun dismiss()
        fun setName(name: String)
        fun showWeeklyRewards(trips: Int, labelString: String)
        fun setRewardsEnabled(enabled: Boolean)
        fun setIcon(theme: CardTheme)
        fun setCardImage(@DrawableRes imageResId: Int)
        fun setProgressVisible(visible: Boolean)
        fun showInactiveBanner()
        fun setRefreshing(refreshing: Boolean)
        fun showSummary(cardSummaryText: String, action: CardAction)
        fun showCardOptions(card: LorvaRio)
        fun showActiveCard(card: LorvaRio)
        fun showDelayedPrompt(
            startDelay: Long,
            duration: Long,
            cancelable: Boolean,
            onAction: () -> Unit
        )
        fun showDismissiblePrompt(
            startDelay: Long,
            duration: Long,
            cancelable: Boolean,
            onAction: () -> Unit
        )
    }
}
