/*
 * Presenter for the card-selection step of a flow that runs in either setup or refresh mode,
 * driven by the shared GalriNiaState. onStart fills the carousel with the state's cards and sets
 * the title and instruction message. submitSelectedCard logs analytics, shows the loading overlay
 * and subscribes to a watched-stops request for the card's number. Success and error go to
 * consumers that receive this presenter and the caller's callback. onDestroy disposes any pending
 * request, and the decline dialog leaves the flow through the router.
 */
package au.com.calvelix.travel.application.presentation.galrinia.selectcard

import app.contracts.showResourceDialogWithoutNeutral

import androidx.annotation.StringRes
import app.contracts.AnalyticsComponent
import app.navigation.ActivityTaskDispatcher
import app.navigation.AndroidResourceProvider
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.models.Card
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification
import au.com.calvelix.travel.application.domain.galrinia.SmartNotificationUseCase
import au.com.calvelix.travel.application.presentation.common.ixvalix.CarouselState
import app.galrinia.flow.GalriNiaNavigator
import app.galrinia.flow.GalriNiaState
import javax.inject.Inject
import mvp.BasePresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import pelrobex.SuggestionsErrorConsumer
import pelrobex.SuggestionsReceivedLambda
import pelrobex.SuggestionsSuccessConsumer
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.LoadingOverlay
import app.analytics3.PromptPresenter
import app.contracts.ToolbarController
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver

class SelectCardPresenter @Inject constructor(
    val viewSurface: SelectCardView,
    private val dispatcherSurface: ActivityTaskDispatcher,
    val promptsComponent: PromptPresenter,
    val resourcesSurface: AndroidResourceProvider,
    val router: GalriNiaNavigator,
    val analyticsComponent: AnalyticsComponent,
    val accessibilityComponent: AccessibilityAnnouncer,
    val state: GalriNiaState,
    private val galriNiaUseCaseFactory: SmartNotificationUseCase,
    val loadingComponent: LoadingOverlay,
    val toolbarComponent: ToolbarController
) : BasePresenter() {

    lateinit var selectedCard: Card

    /**
     * Holds each suggestions observer added by submitSelectedCard. Once disposed in onDestroy,
     * RxJava's CompositeDisposable disposes anything added later straight away.
     */
    private val disposables = CompositeDisposable()

    override fun onStart() {
        // No card is preselected; the carousel gets every card held in the shared state.
        val carouselState = CarouselState(mode = 1, selectedCardId = null, cards = state.cards)
        viewSurface.showCarousel(carouselState)
        val hasMultiple = state.cards.size > 1
        // Two or more cards use the plural title; one card, or none, uses the singular title.
        val titleResourceId = if (hasMultiple) R.string.select_card_title_multiple else R.string.select_card_title
        viewSurface.setTitle(titleResourceId)
        // Passing false picks the swipe wording of the step message.
        showStepMessage(false)
    }

    override fun onDestroy() {
        // Disposing the pending suggestions observer stops its callbacks from reaching the
        // presenter after it is destroyed.
        disposables.dispose()
    }

    fun submitSelectedCard(card: Card,
                           callback: (suggestions: List<SmartNotification>) -> Unit
    ) {

        // The setup flow logs the setup proceed event, and the refresh flow logs the add-new
        // proceed event.
        dispatchByState(analyticsComponent::logStep1Of2ProceedSetup, analyticsComponent::logStep1Of2ProceedAddNew)

        // The overlay stays up during the request, which also blocks showDeclineDialog for that
        // time.
        loadingComponent.showOverlay()

        toolbarComponent.setTitle(R.string.connecting_stop_name_title)

        val observable = galriNiaUseCaseFactory
            .createGetWatchedStopsCallable(card.number)

        // The dispatcher wraps the callable into a session, and subscribing to the session starts
        // the request.
        val session = dispatcherSurface.createSession(observable)
        // ConsumerSingleObserver is itself a Disposable, which lets it be tracked in disposables.
        val observer = ConsumerSingleObserver<List<SmartNotification?>>(
            SuggestionsSuccessConsumer<List<SmartNotification?>>(this, callback),
            SuggestionsErrorConsumer<Throwable>(this, card, callback)
        )
        session.subscribe(observer)
        // Adding after subscribe still works if onDestroy already ran, since the composite then
        // disposes the observer at once.
        disposables.add(observer)
    }

    fun showDeclineDialog() {
        // The decline prompt is not shown while the loading overlay is shown, so it cannot open
        // while a suggestions request is in flight.
        if (loadingComponent.isLoadingShown()) return

        // The positive button logs the decline for the current flow type and opens the state's
        // origin. The negative button and cancelling only close the dialog.
        promptsComponent.showResourceDialogWithoutNeutral(
            titleResId = R.string.select_card_alert_title,
            messageResId = R.string.select_card_alert_message,
            positiveResId = R.string.select_card_alert_positive,
            positiveAction = {
                dispatchByState(analyticsComponent::logStep1Of2Declined, analyticsComponent::logStep1Of2DeclinedAddNew)
                router.openFromOrigin(state.origin) },
            negativeResId = R.string.select_card_alert_negative,
            cancelable = true
        )
    }

    /** Runs the action that matches the current flow type, passing the state's origin. */
    fun dispatchByState(setupAction: (GalriNiaState.Origin2) -> Unit, refreshAction: (GalriNiaState.Origin2) -> Unit) {
        // The origin is passed to the chosen action, so both analytics variants receive the same
        // argument.
        when (state.flowType) {
            GalriNiaState.FlowType.SETUP -> setupAction(state.origin)
            GalriNiaState.FlowType.REFRESH -> refreshAction(state.origin)
        }
    }

    fun showStepMessage(isVoiceOverMessage: Boolean) {
        // The old message is hidden first, so each call replaces it rather than adding to it.
        viewSurface.hideMessage()
        val message = resourcesSurface.getString(R.string.select_card_message_prefix)
        // True gives the tap suffix for voice-over users, and false gives the swipe suffix; either
        // one is appended directly to the shared prefix.
        val messageContent = if (isVoiceOverMessage) resourcesSurface.getString(R.string.select_card_message_suffix_tap) else resourcesSurface.getString(R.string.select_card_message_suffix_swipe)
        viewSurface.showMessage("$message$messageContent")
    }

    /**
     * Contract that the screen implements; the presenter calls it to show the carousel, the title
     * and the message.
     */
    interface SelectCardView {
        fun navigateBack()
        fun setTitle(@StringRes titleResource: Int)
        fun showCarousel(carouselState: CarouselState)
        fun showMessage(message: String)
        fun hideMessage()
        fun hideLoading()
        fun isShowingProgress(): Boolean
    }

}
