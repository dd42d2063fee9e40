/*
 * Drives a card carousel screen: it loads cards through an injected use case, keeps the shown list
 * and the selected card in step with a CarouselState, and pushes both to a CarouselView.
 * refreshCards subscribes to the load and hands results and failures to CardLoadConsumer and
 * CarouselErrorConsumer, both given this presenter. handleError routes a failure to showError,
 * first looking up outage info when that is enabled. Cards are rendered only between onResume and
 * onPause; while paused the list is emptied and progress shown. state is lateinit and must be
 * assigned before onResume or any selection, and every subscription is collected for onDestroy to
 * clear.
 */
package app.ixvalix

import android.content.Context
import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.Card
import au.com.calvelix.travel.application.domain.models.DomainResult
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.domain.models.OpalOutage
import au.com.calvelix.travel.application.presentation.common.ixvalix.AddNewCardPlaceholder
import au.com.calvelix.travel.application.presentation.common.ixvalix.CarouselState
import au.com.calvelix.travel.application.presentation.common.models.PresentableCtpCard
import app.banner2.ErrorDisplay
import app.contracts.DialogPresenter
import app.contracts.ErrorReporter
import app.contracts.AnalyticsComponent
import app.cpc.repository.CpcRepository
import app.navigation.FragmentTaskDispatcher
import app.error.AppException
import app.error.NoConnectionException
import app.error.RepositoryException
import app.error.RestrictedAccessException
import app.error.RestrictedDataException
import app.errors.WrappedError
import app.errors.WrappedException
import app.functional.findCausesOfType
import app.functional.toLabelResId
import io.reactivex.rxjava3.core.Observable
import disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named
import opal.cards.loading.GetAllCardsUseCase
import app.lantero.signin.LanteRoRepository
import mvp.BasePresenter
import app.ui.ResourceProvider
import app.billing.OpalAccountService
import app.billing.OutageInfoHolder
import app.billing.RouteSearchSource
import utils.CardUtils

/**
 * context is the activity context and supplies the titles in onCardSelected and getCarouselTitle,
 * while other strings come through resourcesSurface.
 */
class IxvaLixPresenter @Inject constructor(
    val viewSurface: CarouselView,
    @param:Named("activity context") private val context: Context,
    private val dispatcher: FragmentTaskDispatcher,
    private val lorvaRioUseCaseFactory: RouteSearchSource,
    private val opalOutageUseCaseFactory: OutageInfoHolder,
    private val opalAndCtpUseCaseFactory: GetAllCardsUseCase,
    private val accountUseCaseFactory: OpalAccountService,
    private val errorsComponent: ErrorReporter,
    val resourcesSurface: ResourceProvider,
    private val analyticsComponent: AnalyticsComponent,
    val promptsComponent: DialogPresenter,
    private val carouselRouter: ActivityHolder,
    private val bannerComponent: ErrorDisplay,
    private val cpcUseCaseFactory: LanteRoRepository
) : BasePresenter() {

    /**
     * Screen operations; clearCards and clearCardList run before each non-paused render, and
     * addCardTappedCallBack and showHideCardAlert are passed as method references to carousel
     * buttons.
     */
    interface CarouselView {
        fun clearCards()
        fun showCardList(mode: Int, cards: List<Card>)
        fun setSelectedIndex(index: Int)
        fun showErrorMessage(error: String)
        fun showHideCardAlert(cardId: String)
        fun showAddCardButton()
        fun showRemoveCardButton()
        fun showCardOptions()
        fun addCardTappedCallBack()
        fun showLoading()
        fun setCardName(name: String)
        fun setTitle(title: String)
        fun formatCardNumber(cardNumber: String?): String?
        fun showActionSheet(title: String, @DrawableRes iconRes: Int, clickListener: ButtonClickListener)
        fun clearCardList()
        fun clearErrors()
        fun showProgress()
        fun hideSpinner()
        fun showCtpCardOptions()
        fun hideLoading()
        fun showSnackbar(message: String)
    }

    /**
     * Retry callback for errorsComponent.reportError; it reloads with fromTappingRetry true, so
     * view errors and the banner are reset first.
     */
    val errorRetryAction = Runnable { this@IxvaLixPresenter.refreshCards(true) }
    /**
     * Holds every subscription made here so onDestroy can clear them together.
     */
    private val myDisposables: CompositeDisposable

    /**
     * The list last handed to showCardList, placeholder included; empty while paused or before the
     * first render.
     */
    var cards: List<Card>
        private set
    /**
     * Must be assigned before onResume, onCardListChanged or onCardSelected read it, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var state: CarouselState
    private var paused: Boolean = false
    /**
     * handleError looks up outage info for a WrappedError failure only when this is true.
     */
    var outageAlertEnabled: Boolean = false

    init {
        myDisposables = CompositeDisposable()
        cards = emptyList()
        // Starts paused, so a card list arriving before onResume shows progress and an empty list
        // instead of rendering.
        paused = true
    }

    /**
     * Renders a new card list while resumed: resets the selection if needed, prepends the add-card
     * placeholder except in mode 1, and records the result in cards.
     */
    fun onCardListChanged(newCards: List<Card>) {
        var ixvaLixState: CarouselState

        if (!paused) {
            viewSurface.hideSpinner()
            viewSurface.clearCards()
            viewSurface.clearCardList()

            // Works on a copy, so cards never shares the caller's list.
            val copiedCards = ArrayList<Card>(newCards.toTypedArray().asList())
            var mutableNewCards: List<Card> = copiedCards

            // Keep the current selection only if it is still in the list or is the placeholder
            if ((TextUtils.isEmpty(state.selectedCardId) || !CardUtils.containsCard(state.selectedCardId, mutableNewCards)) &&
                (TextUtils.isEmpty(state.selectedCardId) || state.selectedCardId != "AddNewCardPlaceholder")
            ) {
                // E.g. selected id "B" with new list [A, C] resets the selection to A; an empty
                // list resets it to null; a selected placeholder id is kept even though the raw
                // list never holds it.
                ixvaLixState = CarouselState.withSelectedCardId(
                    state,
                    if (copiedCards.isNotEmpty()) copiedCards[0].number else null
                )
                state = ixvaLixState
            }

            // Every mode but 1 puts the placeholder at index 0, so [A, C] becomes [placeholder, A,
            // C].
            if (state.mode != 1) {
                val addCards = listOf<Card>(AddNewCardPlaceholder(resourcesSurface.getString(R.string.NO_SELECTED_CARD)))
                mutableNewCards = addCards + mutableNewCards
            }

            cards = mutableNewCards
            viewSurface.showCardList(state.mode, mutableNewCards)
            return
        }
        // While paused nothing is rendered; cards is emptied, so the next refreshCards sees no
        // real cards.
        viewSurface.showProgress()
        val emptyCards = emptyList<Card>()
        cards = emptyCards
        viewSurface.showCardList(state.mode, emptyCards)
    }

    /** Hides [cardId] in the card repository, as card management's hide/show list does, then shows the cards left. */
    fun hideCard(cardId: String) {
        lorvaRioUseCaseFactory.lorvaRioRepository.setRemoved(cardId, true)
        // cardId reaches only CardLoadConsumer, as the cardNumber argument.
        refreshCards(false, cardId)
    }

    /**
     * fromTappingRetry also goes to loadCards; cardNumber goes only to CardLoadConsumer.
     */
    fun refreshCards(fromTappingRetry: Boolean = false, cardNumber: String? = null) {
        errorsComponent.clearErrors()

        if (fromTappingRetry) {
            viewSurface.clearErrors()
            bannerComponent.resetOnBack()
        } else {
            // True also for an empty list, so the first load, or one after a pause, shows progress
            // when the user is signed in or CPC-eligible.
            val onlyPhonePoints = cards.none { it !is AddNewCardPlaceholder }
            if (onlyPhonePoints && (lorvaRioUseCaseFactory.authRepository.isSignedIn() ||
                    CpcRepository.CpcEligibility.isEligible(cpcUseCaseFactory.cpcRepository))
            ) {
                viewSurface.showProgress()
            }
        }

        val subscription = dispatcher.createRequest(opalAndCtpUseCaseFactory.loadCards(fromTappingRetry)).subscribe(
            CardLoadConsumer<Any>(this, cardNumber),
            CarouselErrorConsumer<Throwable>(this)
        )
        myDisposables.add(subscription)
    }

    /**
     * A NoConnectionException anywhere in the chain arms the banner's retry listener, but handling
     * continues: the failure still reaches showError, directly or after the outage lookup.
     */
    fun handleError(t: Throwable) {
        // Matches this throwable, its causes, or its suppressed exceptions and their causes
        fun Throwable.hasCause(predicate: (Throwable) -> Boolean): Boolean =
            generateSequence(this) { it.cause }.any(predicate) ||
                suppressedExceptions.any { suppressed -> generateSequence(suppressed) { it.cause }.any(predicate) }

        if (t.hasCause { it is NoConnectionException }) {
            bannerComponent.setListener { refreshCards(true) }
        }

        if (t.hasCause { it is WrappedError } && outageAlertEnabled) {
            // The lookup yields an Optional outage; an empty one, a lifted outage and a failed
            // lookup all reach showError with null.
            val onOutage = OutageFailureHandler(this, t)
            val onResult = OutageResultConsumer<Any>(onOutage, this)
            val onFailure = OutageErrorConsumer<Throwable>(onOutage)
            // Runs the outage Callable on the io scheduler rather than on the calling thread.
            val source = Observable.fromCallable(opalOutageUseCaseFactory.getOpalOutageInfoUseCase).subscribeOn(Schedulers.io())
            val disposable = dispatcher.createRequest(source).subscribe(onResult, onFailure)
            myDisposables.add(disposable)
        } else {
            showError(t, null)
        }
    }

    /**
     * Picks one reaction by priority when an AppException is in the chain:
     * RestrictedAccessException, then WrappedError, then WrappedException or RepositoryException;
     * without one, wrapped causes or t itself go to errorsComponent.
     */
    fun showError(t: Throwable, outage: OpalOutage?) {
        // Matches this throwable, its causes, or its suppressed exceptions and their causes
        fun Throwable.hasCause(predicate: (Throwable) -> Boolean): Boolean =
            generateSequence(this) { it.cause }.any(predicate) ||
                suppressedExceptions.any { suppressed -> generateSequence(suppressed) { it.cause }.any(predicate) }

        if (t.hasCause { it is AppException }) {
            if (t.hasCause { it is RestrictedAccessException }) {
                // Takes the matched exception itself, searching the cause chain first and then the
                // top-level suppressed list.
                val e = generateSequence(t) { it.cause }.firstOrNull { it is RestrictedAccessException }
                    ?: t.suppressedExceptions.firstOrNull { it is RestrictedAccessException }
                errorsComponent.reportError(e!!, errorRetryAction)
            } else if (t.hasCause { it is WrappedError }) {
                // Only the first WrappedError-type cause decides the branch; a null result does
                // nothing.
                when (val error = t.findCausesOfType(listOf(WrappedError::class.java))?.first()) {
                    null -> { }
                    is RestrictedDataException -> {
                        errorsComponent.reportError(error, errorRetryAction)
                    }
                    else -> {
                        // With outage info the view shows its message instead of arming the banner
                        // retry.
                        if (outage != null) {
                            viewSurface.showErrorMessage(outage.outageMessage)
                        } else {
                            bannerComponent.setOnRetry { refreshCards(true) }
                        }
                    }
                }
            } else if (t.hasCause { it is WrappedException } || (t.hasCause { it is RepositoryException })) {
                // An AppException chain matching none of the three checks gets no reaction at all.
                bannerComponent.setOnRetry { refreshCards(true) }
            }
        } else {
            val wrappedExceptions =
                t.findCausesOfType(listOf(WrappedException::class.java, WrappedError::class.java))
            // Each wrapped cause is reported separately with the same retry; t itself is reported
            // only when findCausesOfType returns null.
            if (wrappedExceptions != null) {
                for (ex in wrappedExceptions) {
                    errorsComponent.reportError(ex, errorRetryAction)
                }
            } else {
                errorsComponent.reportError(t, errorRetryAction)
            }
        }
    }

    /**
     * In mode 0 opens an options sheet; in every mode records the selection and updates the name,
     * button and title.
     */
    fun onCardSelected(card: Card) {
        if (state.mode == 0) {
            val isOpalUser = accountUseCaseFactory.accountRepo.isSignedIn()
            if (card is PresentableCtpCard) {
                viewSurface.showCtpCardOptions()
            } else {
                viewSurface.showCardOptions()
                // First match wins, so an invalid card gets Hide or Remove even when inactive; a
                // valid, inactive LorvaRio gets Activate, and a valid, active one gets TopUp with
                // its number.
                val component = when {
                    card is AddNewCardPlaceholder && isOpalUser ->
                        LinkCarouselButton(carouselRouter, viewSurface::addCardTappedCallBack)
                    card is AddNewCardPlaceholder && !isOpalUser ->
                        TopUpCarouselButton("AddNewCardPlaceholder", carouselRouter)
                    card is LorvaRio && !lorvaRioUseCaseFactory.lorvaRioRepository.isCardValid(card.serialNumber) && isOpalUser ->
                        HideCarouselButton(card.serialNumber, viewSurface::showHideCardAlert)
                    card is LorvaRio && !lorvaRioUseCaseFactory.lorvaRioRepository.isCardValid(card.serialNumber) && !isOpalUser ->
                        RemoveCarouselButton(::showRemoveAlert)
                    card is LorvaRio && !card.isActive ->
                        ActivateCarouselButton(card, carouselRouter)
                    else -> TopUpCarouselButton(card.number, carouselRouter)
                }
                // resourcesSurface has to be set here because the title is resolved through the
                // component just below.
                component.expanded = isOpalUser
                component.analyticsComponent = analyticsComponent
                component.resourcesSurface = resourcesSurface

                // The sheet's title string and icon both come from the chosen component, through
                // position and count.
                val title = component.resourcesSurface.getString(component.position)
                val actionSheetClickListener = ButtonClickListener(component)
                viewSurface.showActionSheet(title, component.count, actionSheetClickListener)
            }
        }

        // Recorded before the title lookup, so even a card type that makes that lookup throw stays
        // selected.
        state = CarouselState.withSelectedCardId(state, card.number)

        viewSurface.setCardName(card.displayName)
        if (card is AddNewCardPlaceholder) {
            viewSurface.showAddCardButton()
        } else {
            viewSurface.showRemoveCardButton()
        }

        @StringRes val detailResId =
            when {
                card is AddNewCardPlaceholder -> R.string.ADD_NEW_CARD_LABEL
                card is PresentableCtpCard -> R.string.SELECTED_CTP_CARD
                card is LorvaRio -> card.cardType.toLabelResId()
                else -> throw IllegalStateException("Can't find title resource for unknown card type $card")
            }

        viewSurface.setTitle(context.getString(detailResId))
    }

    fun showRemoveAlert() {
        // Serves as RemoveCarouselButton's callback in onCardSelected; on failure the reported
        // error's retry runs this method again, starting a fresh subscription.
        val source = accountUseCaseFactory.subscribeLowBalanceNotifications()
        val disposable = dispatcher.createRequest(source).subscribe({
            promptsComponent.showMessage(resourcesSurface.getString(R.string.AUTOLOAD_SUCCESSFUL))
        }, { t -> errorsComponent.reportError(t as Throwable) { showRemoveAlert() } })
        myDisposables.add(disposable)
    }

    override fun onDestroy() {
        // Clears the subscriptions from refreshCards, handleError and showRemoveAlert.
        myDisposables.clear()
    }

    override fun onPause() {
        // Card lists arriving from now on are not rendered; see onCardListChanged.
        paused = true
        errorsComponent.clearErrors()
    }

    override fun onResume() {
        paused = false
        // This local shadows the cards property; a list cached in state is re-rendered without
        // calling refreshCards, otherwise cards are fetched.
        val cards = state.cards
        if (cards != null) {
            onCardListChanged(cards)
        } else {
            refreshCards(false)
        }
    }

    /**
     * @return The carousel title for the current mode, or an empty string for an unknown mode.
     */
    fun getCarouselTitle(): String {
        // Mode 0 picks its title by sign-in state; modes 1 and 2 share one title.
        when (state.mode) {
            0 -> {
                return if (lorvaRioUseCaseFactory.authRepository.isSignedIn()) {
                    context.getString(R.string.WHICH_CARD_PLAN_TRIP)
                } else {
                    context.getString(R.string.WHICH_CARD_HIDDEN_CARDS)
                }
            }
            1, 2 -> return context.getString(R.string.MANAGE_CARDS)
        }
        return ""
    }

    /**
     * Returns the raw position of cardNumber in cards; a null or empty number, a null or empty
     * list, or a number not found falls back to 1 in mode 0 and 0 otherwise. In mode 0 a list from
     * onCardListChanged has the placeholder at 0, so the fallback lands on the first real card.
     * E.g. mode 0, [placeholder, A, B]: "B" gives 2, "Z" gives 1.
     */
    fun indexOfCard(cardNumber: String?, cards: List<Card>?): Int {
        val base = if (state.mode == 0) 1 else 0
        if (cardNumber != null && !cardNumber.isEmpty() && cards != null) {
            if (!cards.isEmpty()) {
                if (!cards.any { it.number == cardNumber }) {
                    return base
                }

                var ind = 0
                for (card in cards) {
                    if (card.number == cardNumber) {
                        return ind
                    }
                    ++ind
                }
                return -1
            }
        }
        return base
    }

    companion object {
        /**
         * A null cardNumber matches the first card; a null list or no match gives null.
         */
        fun findCardByNumber(cardNumber: String?, cards: List<Card>?): Card? = cards?.firstOrNull { cardNumber == null || it.number == cardNumber }
    }
}
