/*
 * Runs an about screen for travel notifications. On start it hides the toolbar, stores the origin
 * in the shared NotificationState and runs an eligibility check on the io scheduler through a
 * dispatcher session. The check's result becomes an AboutState, and setState renders that state on
 * the AboutView and logs a display event. The shared NotificationState gets the card list from the
 * check and a flow type from the set-up and add-new states. onPrimaryAction logs an event chosen
 * by the current state, disposes any pending check and passes the origin to the router.
 */
package au.com.calvelix.travel.application.presentation.notification.about

import app.notification.list.CardChoiceAction
import app.notification.list.OpenCardSelectionAction
import app.notification.list.SelectCardAndFinishAction
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.notification.CheckNotificationsEligibilityUseCase
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import au.com.calvelix.travel.application.domain.notification.TransactionHistoryRequestMapper
import app.core.mapping.LoadConfigListTask
import au.com.calvelix.travel.application.presentation.notification.NotificationNavigator
import au.com.calvelix.travel.application.presentation.notification.NotificationOriginMapper
import au.com.calvelix.travel.application.presentation.notification.NotificationState
import mvp.BasePresenter
import app.analytics3.ErrorPresenter as ErrorHandler
import app.contracts.ToolbarController as ToolbarComponent
import app.contracts.AnalyticsComponent
import app.contracts.ErrorReporter
import app.contracts.ToolbarController
import javax.inject.Inject
import app.navigation.AppNavigator
import app.ui.ResourceProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator as NavigationSurface
import app.ui.ResourceProvider as ResourcesSurface

class NotificationsAboutPresenter @Inject constructor(
    viewSurface: AboutView,
    val router: NotificationNavigator,
    notificationUseCaseFactory: NotificationsUseCase,
    dispatcherSurface: ActivityTaskDispatcher,
    navigationSurface: NavigationSurface,
    resourcesSurface: ResourcesSurface,
    analyticsComponent: AnalyticsComponent,
    errorComponent: ErrorHandler,
    toolbarComponent: ToolbarComponent,
    val state: NotificationState,
    private val origin: NotificationState.Origin
) : BasePresenter() {

    /**
     * Starts as LOADING and is set only by setState, so onPrimaryAction logs against the state
     * that was last rendered.
     */
    private var currentState: AboutState = AboutState.LOADING
    private val view: AboutView = viewSurface
    private val useCaseFactory: NotificationsUseCase = notificationUseCaseFactory
    private val dispatcher: ActivityTaskDispatcher = dispatcherSurface
    val navigation: AppNavigator = navigationSurface
    val resources: ResourceProvider = resourcesSurface
    val analytics: AnalyticsComponent = analyticsComponent
    private val errorHandler: ErrorReporter = errorComponent
    private val toolbar: ToolbarController = toolbarComponent
    /**
     * Holds the subscription of each eligibility check so that onPrimaryAction can dispose it
     * before leaving the screen.
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * The origin is stored before loadEligibility runs, because setState maps state.origin for
     * every analytics event it logs.
     */
    override fun start() {
        toolbar.hide()
        state.origin = origin
        loadEligibility()
    }

    /**
     * SET_UP and NO_NEW_SUBSCRIPTIONS both fall into the else branch and log the no-new-eligible
     * event. Navigation happens in every state, including LOADING.
     */
    fun onPrimaryAction() {
        when (currentState) {
            // No analytics event while the eligibility check is still loading.
            AboutState.LOADING -> {}

            AboutState.LEARN_MORE ->
                analytics.logLearnMoreModalLearnMore(NotificationOriginMapper.mapOrigin(state.origin))

            AboutState.ADD_NEW_SUBSCRIPTIONS ->
                analytics.logAddedNewGoPreferences(NotificationOriginMapper.mapOrigin(state.origin))

            else ->
                analytics.logNoNewEligibleGoPreferences(NotificationOriginMapper.mapOrigin(state.origin))
        }
        // Disposes an unfinished check so that its result cannot call setState on the view after
        // navigation.
        disposables.clear()
        router.openTravelNotifications(origin)
    }

    /**
     * Each call, including a retry from the error handler, builds a fresh use case from the
     * repositories and helpers held by the NotificationsUseCase, then shows loading until a result
     * arrives.
     */
    fun loadEligibility() {
        setState(AboutState.LOADING)
        val factory = useCaseFactory
        val useCase = CheckNotificationsEligibilityUseCase(
            factory.opalCardsRepository,
            factory.accountRepository,
            factory.disruptionRepository,
            factory.dateUtils,
            factory.executorServiceWrapper,
            LoadConfigListTask(factory.remoteConfigRepository),
            TransactionHistoryRequestMapper(factory)
        )
        // fromCallable defers the use case until subscription and runs it on the io scheduler. The
        // dispatcher session wraps the Single before anything subscribes to it.
        val single = io.reactivex.rxjava3.core.Single.fromCallable(useCase).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        val session = dispatcher.createSession(single)
        // The success consumer maps the result to a state. The error consumer passes the failure
        // to the error handler with loadEligibility as the retry, which starts again from LOADING.
        val subscriber = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(
            io.reactivex.rxjava3.functions.Consumer<CheckNotificationsEligibilityUseCase.Result> { result ->
                val newState = when (result) {
                    is CheckNotificationsEligibilityUseCase.Result.Eligible -> {
                        // Only eligible results replace state.cards. An ineligible result leaves
                        // any earlier list in place.
                        state.cards = result.cardList
                        // Each eligible type maps to the state of the same meaning. For example,
                        // ADD_NEW_SUBSCRIPTIONS becomes AboutState.ADD_NEW_SUBSCRIPTIONS, which
                        // then sets flowType to REFRESH.
                        when (result.type) {
                            CheckNotificationsEligibilityUseCase.Result.Eligible.EligibleType.SETUP -> AboutState.SET_UP
                            CheckNotificationsEligibilityUseCase.Result.Eligible.EligibleType.ADD_NEW_SUBSCRIPTIONS -> AboutState.ADD_NEW_SUBSCRIPTIONS
                            CheckNotificationsEligibilityUseCase.Result.Eligible.EligibleType.NO_NEW_SUBSCRIPTIONS -> AboutState.NO_NEW_SUBSCRIPTIONS
                        }
                    }
                    is CheckNotificationsEligibilityUseCase.Result.Ineligible ->
                        AboutState.LEARN_MORE
                }
                setState(newState)
            },
            io.reactivex.rxjava3.functions.Consumer<Throwable> { error ->
                errorHandler.reportError(error, ::loadEligibility)
            }
        )
        session.subscribe(subscriber)
        // Added to the composite after subscribing, so a later clear disposes this check.
        disposables.add(subscriber)
    }

    /**
     * The state is recorded before rendering. LOADING only shows the spinner, and every other
     * state hides it, logs a display event and sets the message and an action.
     */
    fun setState(value: AboutState) {
        currentState = value
        when (value) {
            AboutState.LOADING -> view.showLoading()

            // Both states share the learn-more copy, pass no extra info and use the primary
            // action. Neither changes state.flowType.
            AboutState.LEARN_MORE, AboutState.NO_NEW_SUBSCRIPTIONS -> {
                view.hideLoading()
                analytics.logLearnMoreDisplayed(NotificationOriginMapper.mapOrigin(state.origin))
                view.showMessage(
                    resources.getString(R.string.notifications_about_learn_more_title),
                    resources.getString(R.string.notifications_about_learn_more_message),
                    null
                )
                view.showPrimaryAction(
                    resources.getString(R.string.notifications_about_learn_more_cta),
                    CardChoiceAction(this)
                )
            }

            // Setting flowType to SETUP records the flow in the shared state for the screens that
            // follow. The third string fills the view's extra info line.
            AboutState.SET_UP -> {
                view.hideLoading()
                state.flowType = NotificationState.FlowType.SETUP
                analytics.logSetUpNowDisplayed(NotificationOriginMapper.mapOrigin(state.origin))
                view.showMessage(
                    resources.getString(R.string.notification_about_set_up_title),
                    resources.getString(R.string.notification_about_set_up_message),
                    resources.getString(R.string.notifications_verification_pop)
                )
                view.showSecondaryAction(
                    resources.getString(R.string.notification_about_set_up_cta),
                    SelectCardAndFinishAction(this)
                )
            }

            // Reuses the set-up message and the set-up-displayed event, but has its own title and
            // call to action, opens card selection and marks the flow as REFRESH.
            AboutState.ADD_NEW_SUBSCRIPTIONS -> {
                view.hideLoading()
                state.flowType = NotificationState.FlowType.REFRESH
                analytics.logSetUpNowDisplayed(NotificationOriginMapper.mapOrigin(state.origin))
                view.showMessage(
                    resources.getString(R.string.notification_about_add_new_title),
                    resources.getString(R.string.notification_about_set_up_message),
                    resources.getString(R.string.notifications_verification_pop)
                )
                view.showSecondaryAction(
                    resources.getString(R.string.notification_about_add_new_cta),
                    OpenCardSelectionAction(this)
                )
            }
        }
    }

    /**
     * LOADING is the only state without content. The other four come from eligibility results.
     */
    enum class AboutState {
        LOADING, LEARN_MORE, SET_UP, ADD_NEW_SUBSCRIPTIONS, NO_NEW_SUBSCRIPTIONS
    }

    /**
     * The primary action takes a CardChoiceAction, while the secondary action takes a plain
     * function. extraInfo is null for the learn-more states.
     */
    interface AboutView {
        fun showMessage(title: String, message: String, extraInfo: String?)
        fun showPrimaryAction(label: String, action: CardChoiceAction)
        fun showSecondaryAction(label: String, action: () -> Unit)
        fun showLoading()
        fun hideLoading()
    }

}
