/*
 * Drives the card enrolment. On the first resume it shows progress and picks a first step from the
 * stored personal details: resolve the email if the email or password is blank, otherwise log in.
 * Either way it then chains loadCpcActivities. The resulting CTPTravelTokenEnrolment goes to
 * handleEnrolmentResult, and any failure goes to handleError, which branches on the exception type
 * to show dialogs, open the existing-cards screen or restart the main screen.
 * CpcRegistrationState, held in the field toolbar, supplies the flow type and details. Observers
 * are kept in disposables and cleared in onDestroy.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.enrol

import androidx.annotation.VisibleForTesting
import au.com.calvelix.travel.application.data.api.lantero.model.ctp.CTPTravelToken
import au.com.calvelix.travel.application.data.api.lantero.model.ctp.CTPTravelTokenEnrolment
import au.com.calvelix.travel.application.domain.models.CtpCard
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CtpSelectCardStepId
import app.analytics3.LoadingOverlay
import app.analytics3.PromptPresenter
import app.contracts.ToolbarController
import app.contracts.AnalyticsComponent
import app.contracts.DialogPresenter
import app.analytics3.LoadingOverlay as LoadingStateComponent
import app.contracts.ToolbarController as ToolbarComponent
import app.cpc.repository.CpcRepository
import disposables.CompositeDisposable as DisposableBag
import app.error.BalanceException
import app.error.ExpiredCardException
import app.error.NotificationException
import app.error.PaymentException
import app.error.RateLimitException
import app.error.RepositoryException
import io.reactivex.rxjava3.functions.Consumer as Callback
import io.reactivex.rxjava3.functions.Function as Mapper
import javax.inject.Inject
import app.launcher.MainActivityIntents
import logging.Logger
import mvp.BasePresenter
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver as CallbackObserver
import app.billing.RouteSearchSource
import app.navigation.ActivityTaskDispatcher
import app.navigation.AndroidResourceProvider
import app.navigation.AppNavigator
import app.cpc.registration.CpcRegistrationNavigator
import app.cpc.registration.CpcRegistrationState
import app.cpc.registration.CpcRegistrationState.RegistrationFlowType
import app.cpc.registration.HomeCardType
import schedulers.SchedulerPool
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable as CallableSingle
import app.contracts.showResourceDialogWithoutNeutral
import app.ui.CardView2 as NavigationSurface
import app.ui.ResourceProvider
import app.ui.AppComponents as TaskDispatcher
import app.cpc.tasks.LoginAndLoadTask
import app.cpc.tasks.ResolveEmailTask
import app.lantero.signin.LanteRoRepository

class EnrolPresenter @Inject constructor(
    viewSurface: EnrolView,
    resourcesSurface: AndroidResourceProvider,
    promptsComponent: PromptPresenter,
    loadingStateComponent: LoadingOverlay,
    toolbarComponent: ToolbarController,
    state: CpcRegistrationState,
    cpcUseCaseFactory: LanteRoRepository,
    lorvaRioUseCaseFactory: RouteSearchSource,
    router: CpcRegistrationNavigator,
    dispatcherSurface: ActivityTaskDispatcher,
    analyticsComponent: AnalyticsComponent,
    navigationSurface: AppNavigator
) : BasePresenter() {
    @JvmField
    val enrolView: EnrolView = viewSurface
    @JvmField
    val resources: ResourceProvider = resourcesSurface
    @JvmField
    val prompts: DialogPresenter = promptsComponent
    /**
     * The loading overlay that resetScreen and handleEnrolmentResult hide; it is separate from the
     * progress bar behind enrolView.
     */
    @JvmField
    val view: LoadingStateComponent = loadingStateComponent
    /**
     * Used only to set the screen title to enrol_location_title.
     */
    @JvmField
    val location: ToolbarComponent = toolbarComponent
    /**
     * The registration state: the flow type, personal details and last four digits are all read
     * from here.
     */
    @JvmField
    val toolbar: CpcRegistrationState = state
    @JvmField
    val cpcRepository: LanteRoRepository = cpcUseCaseFactory
    @JvmField
    val routeSearchSource: RouteSearchSource = lorvaRioUseCaseFactory
    @JvmField
    val cpcRegistration: CpcRegistrationNavigator = router
    /**
     * Every enrolment or card Single goes through appComponents.createSession before it is
     * subscribed.
     */
    @JvmField
    val appComponents: TaskDispatcher = dispatcherSurface
    @JvmField
    val analyticsComponent: AnalyticsComponent = analyticsComponent
    @JvmField
    val navigator: NavigationSurface = navigationSurface
    /**
     * Holds the observers from loadCards, linkCtpCard and the card fetch in handleError.
     */
    @JvmField
    val disposables: DisposableBag = DisposableBag()

    private var enrolmentStarted = false

    override fun onResume() {
        // Runs on the first resume only, so coming back to this screen keeps the current enrolment
        // attempt.
        if (enrolmentStarted) {
            return
        }
        enrolmentStarted = true
        this.loadCards()
    }

    override fun onDestroy() {
        // Clears the observer bag when the presenter is destroyed; the fire-and-forget suggest
        // subscriptions are not in it.
        this.disposables.clear()
    }

    fun trackEvent(metadata: Map<String, String>) {
        // Maps the flow type to an event name: LINK_CARD_HOME gives register_ctp_home, and
        // LINK_CARD_TRAVEL_ACTIVITY gives register_ctp_travel_activity.
        val type = toolbar.flowType
        val str = if (type == RegistrationFlowType.LINK_CARD_HOME) {
            "register_ctp_home"
        }
        else {
            if (type == RegistrationFlowType.LINK_CARD_TRAVEL_ACTIVITY) {
                "register_ctp_travel_activity"
            }
            else {
                null
            }
        }
        // Any other flow type, such as the sign-in flow, logs nothing.
        if (str == null) {
            return
        }
        analyticsComponent.logAnalyticsEvent(str, metadata)
    }

    fun loadCards() {
        val v2 = this.enrolView
        // Progress is shown and up navigation hidden before either path starts; resetScreen undoes
        // both when an error occurs.
        v2.showProgress()
        v2.hideNavigationUp()
        val cardDetails = toolbar.personalDetails
        // The email-resolve path runs when either field is blank. For example, a set email with an
        // empty password takes it; only when both are non-blank does linkCtpCard run.
        if (!cardDetails.email.isNotBlank() || !cardDetails.password.isNotBlank()) {
            // The first step runs on the background scheduler.
            val single = CallableSingle(ResolveEmailTask(cpcRepository.cpcRepository)).subscribeOn(SchedulerPool.background)
            // The first step's result is ignored, and loadCpcActivities then supplies the
            // enrolment; the cast is unchecked.
            val source = appComponents.createSession(single).flatMap {
                @Suppress("UNCHECKED_CAST")
                appComponents.createSession(LanteRoRepository.loadCpcActivities(cpcRepository) as io.reactivex.rxjava3.core.Single<CTPTravelTokenEnrolment>)
            }
            // A failure in either step lands in handleError.
            val observer = CallbackObserver(
                Callback { enrolmentResult: CTPTravelTokenEnrolment -> handleEnrolmentResult(this, enrolmentResult) },
                Callback { error: Throwable -> handleError(error) })
            source.subscribe(observer)
            disposables.add(observer)
        }
        else {
            this.linkCtpCard()
        }
    }

    fun linkCtpCard() {
        val v0 = toolbar
        val isChecked = v0.personalDetails.optInMarketing
        // The marketing opt-in is logged before the login attempt, whatever its outcome.
        analyticsComponent.logEnterDetailsMarketing(isChecked)
        val optInMarketing = v0.personalDetails
        val email = optInMarketing.email
        val password = optInMarketing.password
        val optInMarketing2 = optInMarketing.optInMarketing
        val single = CallableSingle(LoginAndLoadTask(cpcRepository.cpcRepository, email, password, optInMarketing2)).subscribeOn(SchedulerPool.background)
        // The same chain as in loadCards; only the first step differs, a login with the stored
        // email, password and opt-in.
        val task = appComponents.createSession(single).flatMap {
            @Suppress("UNCHECKED_CAST")
            appComponents.createSession(LanteRoRepository.loadCpcActivities(cpcRepository) as io.reactivex.rxjava3.core.Single<CTPTravelTokenEnrolment>)
        }
        val observer = CallbackObserver(
            Callback { enrolmentResult: CTPTravelTokenEnrolment -> handleEnrolmentResult(this, enrolmentResult) },
            Callback { error: Throwable -> handleError(error) })
        task.subscribe(observer)
        disposables.add(observer)
    }

    @VisibleForTesting
    fun handleError(error: Throwable) {
        // The checks run in this order and the first match returns. Every branch except the
        // payment one calls resetScreen right away.
        if (error is ExpiredCardException) {
            resetScreen(this)
            trackEvent(mapOf("step_4a" to "failed_max_cards"))
            // A dialog that cannot be dismissed: the positive action shows error_message and
            // finishes the activity, and the other action switches to the sign-in flow type.
            prompts.showResourceDialogWithoutNeutral(R.string.existing_cards_error_title, R.string.existing_cards_error_message, R.string.existing_cards_error_positive_text, {
                    navigator.showMessage(resources.getString(R.string.error_message))
                    cpcRegistration.activity.finish()
                }
                , R.string.select_card_error_text, { cpcRegistration.navigateForFlowType(RegistrationFlowType.SIGN_IN_FROM_ENTRY_POINT_VIA_SNSW) }
                , false)
            return
        }
        // These three types do not show an error directly; the user's cards are fetched to decide
        // what comes next.
        if (error is PaymentException || error is BalanceException || error is NotificationException) {
            @Suppress("UNCHECKED_CAST")
            val source = appComponents.createSession(cpcRepository.loadCpcTrips() as io.reactivex.rxjava3.core.Single<List<CtpCard>>)
            val observer = CallbackObserver(
                Callback { list: List<CtpCard> ->
                    if (list.isEmpty()) {
                        resetScreen(this)
                        showAlreadyLinkedError(this)
                    }
                    else {
                        val event = enrolView
                        // An eligible repository gives STEP_2A and any other gives STEP_4A; the
                        // chosen step goes to the existing-cards screen.
                        val stepId = if (CpcRepository.CpcEligibility.isEligible(cpcRepository.cpcRepository)) {
                            CtpSelectCardStepId.STEP_2A
                        }
                        else {
                            CtpSelectCardStepId.STEP_4A
                        }
                        val screenOrigin = toolbar
                        // Only the two link-card flow types map directly; any other flow type is
                        // logged and falls back to LINK_CARD_HOME.
                        val origin = when (screenOrigin.flowType) {
                            RegistrationFlowType.LINK_CARD_HOME -> HomeCardType.LINK_CARD_HOME
                            RegistrationFlowType.LINK_CARD_TRAVEL_ACTIVITY -> HomeCardType.LINK_CARD_TRAVEL_ACTIVITY
                            else -> {
                                Logger.instance.error("Invalid Screen Origin " + screenOrigin.flowType)
                                HomeCardType.LINK_CARD_HOME
                            }
                        }
                        // resetScreen is not called on this path, so the loading state stays as it
                        // is while the existing-cards screen opens.
                        event.showExistingCards(list, stepId, origin)
                    }
                },
                Callback { fetchError: Throwable ->
                    resetScreen(this)
                    Logger.instance.error("Error fetching cards " + fetchError)
                    showAlreadyLinkedError(this)
                })
            source.subscribe(observer)
            disposables.add(observer)
            return
        }
        if (error is RateLimitException) {
            // This branch shows no dialog. It records the suggestion, clears cached cards and
            // restarts the main screen.
            resetScreen(this)
            val v0_1 = this.toolbar.lastFourDigits
            // Subscribed without a callback and not added to disposables.
            routeSearchSource.suggest(v0_1).subscribe()
            this.cpcRepository.cpcRepository.clearCachedCtpCards()
            val router = this.cpcRegistration
            MainActivityIntents.startWithForceRecreate(router.activity, null)
            router.clearPendingNavigation()
            return
        }
        if (error is RepositoryException) {
            resetScreen(this)
            // Retry calls linkCtpCard with the stored email and password, even if this attempt
            // began on the email-resolve path.
            prompts.showResourceDialogWithoutNeutral(R.string.existing_cards_error_dialog_2, R.string.enrol_message_handle_error, R.string.select_card_error_text_2, { linkCtpCard() }
                , R.string.select_card_error_text, {
                    // Refreshes the trips with no-op callbacks before switching to the sign-in
                    // flow type.
                    cpcRepository.subscribeToCpcTrips({}, {})
                    cpcRegistration.navigateForFlowType(RegistrationFlowType.SIGN_IN_FROM_ENTRY_POINT_VIA_SNSW)
                }
                , false)
            return
        }
        // The fallback for any other Throwable: it logs failed_unsuccessful, refreshes the trips
        // and offers only the sign-in action.
        resetScreen(this)
        this.trackEvent(mapOf("step_4a" to "failed_unsuccessful"))
        this.cpcRepository.subscribeToCpcTrips({}, {})
        prompts.showResourceDialogWithoutNeutral(R.string.existing_cards_error_dialog_2, R.string.existing_cards_error_dialog_3, R.string.existing_cards_error_text, {
                cpcRegistration.navigateForFlowType(RegistrationFlowType.SIGN_IN_FROM_ENTRY_POINT_VIA_SNSW)
            }
            , cancelable = false)
    }

    /**
     * Implemented by CreateCpcTokenAndEnrolActivity; the presenter calls it to toggle progress and
     * navigation and to open the existing-cards screen.
     */
    interface EnrolView {
        abstract fun hideHomeAsUp()

        abstract fun hideProgress()

        abstract fun hideNavigationUp()

        abstract fun showExistingCards(cards: List<CtpCard>?, stepId: CtpSelectCardStepId, linkCtpCardOrigin: HomeCardType)

        abstract fun showProgress()
    }

    companion object {
        @JvmStatic
        fun resetScreen(presenter: EnrolPresenter) {
            presenter.view.hideLoading()
            presenter.location.setTitle(R.string.enrol_location_title)
            presenter.enrolView.hideProgress()
            presenter.enrolView.hideHomeAsUp()
        }

        @JvmStatic
        fun handleEnrolmentResult(presenter: EnrolPresenter, enrolmentResult: CTPTravelTokenEnrolment) {
            presenter.location.setTitle(R.string.enrol_location_title)
            presenter.view.hideLoading()
            // Success depends only on a non-blank enrolmentId. An id of "" or "   " tracks a
            // failure and leaves the user on this screen.
            if (enrolmentResult.enrolmentId.isNotBlank()) {
                presenter.analyticsComponent.trackEnrolmentSuccess(TransportMode.UNKNOWN.analyticsTag)
                val a = presenter.toolbar.lastFourDigits
                // The same suggestion and cache clearing as in the rate-limit branch, so the next
                // card load fetches fresh data.
                presenter.routeSearchSource.suggest(a).subscribe()
                presenter.cpcRepository.cpcRepository.clearCachedCtpCards()
                presenter.trackEvent(mapOf("step_4a" to "registration_successful"))
                // Returns to the main screen with the success title and message, then finishes the
                // activity that hosts the registration navigator.
                presenter.cpcRegistration.returnToMainWithMessage(presenter.resources.getString(R.string.enrolment_success_title), presenter.resources.getString(R.string.enrolment_success_msg))
                presenter.cpcRegistration.activity.finish()
                return
            }
            presenter.analyticsComponent.trackEnrolmentFailure(TransportMode.UNKNOWN.analyticsTag)
        }

        @JvmStatic
        fun showAlreadyLinkedError(enrolPresenter: EnrolPresenter) {
            enrolPresenter.trackEvent(mapOf("step_2" to "failed_card_already_linked"))
            enrolPresenter.cpcRepository.subscribeToCpcTrips({}, {})
            // The dialog cannot be dismissed and has one action, which switches to the sign-in
            // flow type.
            enrolPresenter.prompts.showResourceDialogWithoutNeutral(R.string.enrol_message_show_already_linked_error, R.string.enrol_message, R.string.existing_cards_error_text, { enrolPresenter.cpcRegistration.navigateForFlowType(RegistrationFlowType.SIGN_IN_FROM_ENTRY_POINT_VIA_SNSW) }
                , cancelable = false)
        }
    }
}
