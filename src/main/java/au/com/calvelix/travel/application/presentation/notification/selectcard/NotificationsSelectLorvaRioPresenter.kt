/*
 * Keeps the state of the card-selection screen and drives its view. initView fills the carousel
 * from the shared NotificationState and picks the message by card count. subscribeGalriNia logs
 * analytics for the current flow type and runs FilterNewSubscriptionsTask on the IO scheduler
 * through the dispatcher. Its result or error goes to consumers that share the given handler. The
 * subscription is kept in disposables and cleared in onDestroy. onCloseRequested and
 * dispatchByOrigin handle the discard prompt and pick between setup and refresh analytics.
 */
package au.com.calvelix.travel.application.presentation.notification.selectcard

import app.contracts.showResourceDialogWithoutNeutral

import androidx.annotation.StringRes
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.Card
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import au.com.calvelix.travel.application.presentation.common.ixvalix.CarouselState
import au.com.calvelix.travel.application.presentation.notification.NotificationNavigator
import au.com.calvelix.travel.application.presentation.notification.NotificationState
import au.com.calvelix.travel.application.presentation.notification.NotificationOriginMapper
import app.contracts.AccessibilityHelper
import app.contracts.AnalyticsComponent
import app.contracts.DialogPresenter
import app.contracts.LocationTracker
import app.contracts.ToolbarController
import app.core.mapping.FilterNewSubscriptionsTask
import app.notification.selectcard.SelectCardErrorConsumer
import app.notification.selectcard.SuggestionsResultConsumer
import app.notification.selectcard.SuggestionsResultHandler
import javax.inject.Inject
import mvp.BasePresenter
import app.navigation.ActivityTaskDispatcher
import app.navigation.AndroidResourceProvider
import app.galrinia.flow.GalriNiaState
import app.ui.AppComponents
import app.ui.ResourceProvider
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.LoadingOverlay
import app.analytics3.PromptPresenter
import app.contracts.ToolbarController as ToolbarComponent

class NotificationsSelectLorvaRioPresenter @Inject constructor(
    viewSurface: SelectLorvaRioView,
    dispatcherSurface: ActivityTaskDispatcher,
    promptsComponent: PromptPresenter,
    resourcesSurface: AndroidResourceProvider,
    router: NotificationNavigator,
    analyticsComponent: AnalyticsComponent,
    accessibilityComponent: AccessibilityAnnouncer,
    state: NotificationState,
    notificationUseCaseFactory: NotificationsUseCase,
    loadingComponent: LoadingOverlay,
    toolbarComponent: ToolbarComponent

) : BasePresenter() {

    /**
     * Stays null until the carousel's selection callback sets it. The action button does nothing
     * while it is null.
     */
    var selectedCard: Card? = null

    /**
     * Constructor arguments are exposed again as public vals typed by wider interfaces. The
     * activity reaches view, resources and accessibility through them.
     */
    val view: SelectLorvaRioView = viewSurface
    val dispatcher: AppComponents = dispatcherSurface
    val prompts: DialogPresenter = promptsComponent
    val resources: ResourceProvider = resourcesSurface
    val router: NotificationNavigator = router
    val analytics: AnalyticsComponent = analyticsComponent
    val accessibility: AccessibilityHelper = accessibilityComponent
    val state: NotificationState = state
    val useCaseFactory: NotificationsUseCase = notificationUseCaseFactory
    val loading: LocationTracker = loadingComponent
    val toolbar: ToolbarController = toolbarComponent

    /**
     * After dispose, RxJava's CompositeDisposable disposes anything added to it straight away.
     */
    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    override fun initView() {
        // No selected card id is passed in; the cards come straight from the shared state.
        view.showCarousel(CarouselState(mode = 1, selectedCardId = null, cards = state.cards))
        // One card, or an empty list, gives the singular message; two or more give the
        // multiple-cards message.
        view.setMessage(if (state.cards.size > 1) R.string.notifications_select_opal_card_list_message_multiple_cards else R.string.notifications_select_opal_card_list_message)
        // Starts from the unchecked state: the error styling is cleared and the description says
        // the box is not ticked.
        showConfirmationMessage(false)
    }

    override fun onDestroy() {
        // Disposing the pending suggestions observer stops its callbacks from reaching the
        // presenter after it is destroyed.
        disposables.dispose()
    }

    /**
     * Proceed analytics are sent first, picked by flow type. The loading is hidden before the
     * task runs, so onCloseRequested is ignored only while it shows.
     */
    fun subscribeGalriNia(card: Card, handler: SuggestionsResultHandler) {
        dispatchByOrigin(
            setupAction = analytics::logStep1Of2ProceedSetup,
            refreshAction = analytics::logStep1Of2ProceedAddNew
        )

        loading.hideLoading()
        toolbar.setTitle(R.string.loading)

        // fromCallable delays the task until subscription, and subscribeOn moves that work to the
        // IO thread pool.
        val source = io.reactivex.rxjava3.core.Single.fromCallable(
            FilterNewSubscriptionsTask(
                useCaseFactory.disruptionRepository,
                useCaseFactory.notificationsSubscriptionRepository,
                useCaseFactory.remoteConfigRepository,
                card.number
            )
        ).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())

        val session = dispatcher.createSession(source)
        // Success goes to SuggestionsResultConsumer and failure to SelectCardErrorConsumer, which
        // also receives the card. Both get the same handler.
        val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(
            SuggestionsResultConsumer<Any>(this@NotificationsSelectLorvaRioPresenter, handler),
            SelectCardErrorConsumer<Any>(this@NotificationsSelectLorvaRioPresenter, card, handler)
        )
        session.subscribe(observer)

        // The observer is added after subscribing, so a later onDestroy can cancel it.
        disposables.add(observer)
    }

    fun onCloseRequested() {
        if (loading.isLoadingShown()) return

        // Positive logs the declined step for the flow type, then opens travel notifications with
        // origin HOME whatever the starting origin was. Negative or cancel just closes the dialog.
        prompts.showResourceDialogWithoutNeutral(
            titleResId = R.string.notifications_discard_changes_alert_title,
            messageResId = R.string.notifications_discard_changes_alert_message,
            positiveResId = R.string.notifications_discard_changes_alert_positive_button,
            positiveAction = {
                dispatchByOrigin(
                    setupAction = analytics::logStep1Of2Declined,
                    refreshAction = analytics::logStep1Of2DeclinedAddNew
                )
                router.openTravelNotifications(NotificationState.Origin.HOME)
            },
            negativeResId = R.string.notifications_discard_changes_alert_negative_button,
            cancelable = true
        )
    }

    /**
     * As an expression body, the when must cover every FlowType, so a new flow type needs its own
     * branch. Both branches pass state.origin through NotificationOriginMapper before calling the
     * chosen action.
     */
    fun dispatchByOrigin(
        setupAction: (GalriNiaState.Origin2) -> Unit,
        refreshAction: (GalriNiaState.Origin2) -> Unit
    ) = when (state.flowType) {
        NotificationState.FlowType.SETUP -> setupAction(
            NotificationOriginMapper.mapOrigin(state.origin)
        )
        NotificationState.FlowType.REFRESH -> refreshAction(
            NotificationOriginMapper.mapOrigin(state.origin)
        )
    }
    /**
     * Builds the description as not-selected text plus checkbox text. For example, isChecked true
     * gives not_selected followed by event_list_checkbox_selected.
     */
    fun showConfirmationMessage(isChecked: Boolean) {
        view.hideAcknowledgementError()
        view.setCloseContentDescription(
            contentDescription = resources.getString(R.string.notifications_select_opal_card_acknowledgement_not_selected) + if (isChecked)
                resources.getString(R.string.notifications_select_opal_card_event_list_checkbox_selected) else resources.getString(
                R.string.notifications_select_opal_card_event_list_checkbox
            )
        )
    }

    /**
     * The contract the activity implements. clearCheckbox and isOptInChecked act on the
     * acknowledgement checkbox.
     */
    interface SelectLorvaRioView {
        fun setMessage(@StringRes messageRes: Int)
        fun showCarousel(carouselState: CarouselState)
        fun setCloseContentDescription(contentDescription: String)
        fun showAcknowledgementError()
        fun hideAcknowledgementError()
        fun clearCheckbox()
        fun isOptInChecked(): Boolean
    }
}
