/*
 * Drives the about screen for smart notification setup. start needs an origin, then hides the
 * toolbar and runs an eligibility check in the background. The result goes to
 * EligibilityResultConsumer and errors go to ErrorConsumer, and both call back into this
 * presenter. showState is the one place that records currentState, updates the view, writes the
 * flow type to the shared GalriNiaState, logs analytics and wires each message's button to a
 * router action.
 */
package au.com.calvelix.travel.application.presentation.galrinia.about

import androidx.annotation.DrawableRes
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.galrinia.CheckGalriNiaEligibilityUseCase
import au.com.calvelix.travel.application.domain.galrinia.SmartNotificationUseCase
import au.com.calvelix.travel.application.domain.galrinia.TransactionHistoryRequestMapper
import au.com.calvelix.travel.application.presentation.galrinia.about.GalriNiaAboutPresenter.AboutViewState.*
import app.contracts.AnalyticsComponent
import app.navigation.ActivityTaskDispatcher
import app.navigation.AndroidResourceProvider
import app.navigation.AppNavigator
import app.galrinia.flow.GalriNiaNavigator
import app.galrinia.flow.GalriNiaState
import app.galrinia.flow.GalriNiaState.FlowType
import app.galrinia.flow.GalriNiaState.Origin2
import app.galrinia.work.RemoteConfigModesCallable
import javax.inject.Inject
import quarenor.ErrorConsumer
import mvp.BasePresenter
import app.analytics3.ErrorPresenter
import app.contracts.ToolbarController

class GalriNiaAboutPresenter @Inject internal constructor(
    val viewSurface: AboutView,
    val router: GalriNiaNavigator,
    private val galriNiaUseCaseFactory: SmartNotificationUseCase,
    private val dispatcherSurface: ActivityTaskDispatcher,
    private val navigationSurface: AppNavigator,
    private val resourcesSurface: AndroidResourceProvider,
    val analyticsComponent: AnalyticsComponent,
    val errorComponent: ErrorPresenter,
    private val toolbarComponent: ToolbarController,
    val state: GalriNiaState,
    private val initialOption: Origin2?
) : BasePresenter() {

    /**
     * Collects the eligibility observers; each loadEligibility call adds another.
     */
    val disposables: io.reactivex.rxjava3.disposables.CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * Holds the last value passed to showState; it stays LOADING until the first call.
     */
    var currentState: AboutViewState = LOADING

    override fun start() {
        // With no origin, the activity is finished and start returns before the toolbar or the
        // check is touched. Otherwise the origin is copied into the shared state, where the
        // analytics calls and SelectCardAction read it.
        initialOption?.let {
            state.origin = it
        } ?: run {
            router.activity.finish()
            return
        }
        toolbarComponent.hide()
        loadEligibility()
    }

    fun loadEligibility() {
        // Loading is shown first, so the checking message is visible while the check runs.
        showState(LOADING)

        // The eligibility check is built from the factory's dependencies and runs on the io scheduler.
        val factory = galriNiaUseCaseFactory
        val eligibilityCheck = CheckGalriNiaEligibilityUseCase(
            factory.opalCardsRepository,
            factory.accountRepository,
            factory.remoteConfigRepository,
            factory.disruptionRepository,
            factory.dateUtils,
            factory.executorServiceWrapper,
            RemoteConfigModesCallable(factory.remoteConfigRepository),
            TransactionHistoryRequestMapper(factory)
        )
        // Single.fromCallable runs the use case only when subscribed, on an io thread. The Single
        // is wrapped by dispatcherSurface.createSession before anything subscribes.
        val eligibilitySingle = dispatcherSurface.createSession(io.reactivex.rxjava3.core.Single.fromCallable(eligibilityCheck).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()))
        // A success goes to EligibilityResultConsumer and an error goes to ErrorConsumer, and both
        // are given this presenter.
        val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(
            EligibilityResultConsumer<CheckGalriNiaEligibilityUseCase.Result>(this),
            ErrorConsumer(this)
        )
        eligibilitySingle.subscribe(observer)
        // The observer is also a Disposable, so adding it lets disposables cancel a check that is
        // still pending.
        disposables.add(observer)
    }

    fun showState(value: AboutViewState) {
        // The state is recorded before any view call, so currentState already holds the new value
        // while those calls run.
        currentState = value
        when (value) {
            LOADING -> {
                viewSurface.showLoading()
                // Passing false marks the checking message as not primary; every result state
                // passes true.
                viewSurface.showMessage(resourcesSurface.getString(R.string.checking_eligibility_msg), false)
            }
            LEARN_MORE -> {
                // For an ineligible result, flowType is left as it was and no home action is set.
                // The button opens the help site and a red cancel icon is shown.
                viewSurface.hideLoading()

                analyticsComponent.apply {
                    logSetupProcessingNoEligible(state.origin)
                }

                viewSurface.showMessage(
                    resourcesSurface.getString(R.string.not_eligible_description_msg), true,
                    ShowErrorMessageRetryAction(), R.drawable.ic_cancel_red
                )
            }
            SET_UP -> {
                viewSurface.hideLoading()

                // SETUP selects the first-time flow. The two subscription states below both use
                // REFRESH with the same message text, and differ only in the analytics event and
                // the button action.
                state.flowType = FlowType.SETUP

                analyticsComponent.logSetupProcessingEligibleTrips(state.origin)

                viewSurface.showMessage(
                    resourcesSurface.getString(R.string.smart_notifications_about_description), true,
                    SelectCardAfterConfirmAction()
                )
                // The home action finishes the activity; only the three eligible states set it.
                viewSurface.showHome { router.activity.finish() }
            }
            ADD_NEW_SUBSCRIPTIONS -> {
                viewSurface.hideLoading()

                state.flowType = FlowType.REFRESH

                analyticsComponent.logSetupProcessingEligibleTripsAddNew(state.origin)

                viewSurface.showMessage(
                    resourcesSurface.getString(R.string.smart_notifications_msg), true,
                    SelectCardAction()
                )
                viewSurface.showHome { router.activity.finish() }
            }
            NO_NEW_SUBSCRIPTIONS -> {
                viewSurface.hideLoading()

                state.flowType = FlowType.REFRESH

                analyticsComponent.logSetupProcessingNoNewEligible(state.origin)

                viewSurface.showMessage(
                    resourcesSurface.getString(R.string.smart_notifications_msg), true,
                    OpenEmptyStateAction()
                )
                viewSurface.showHome { router.activity.finish() }
            }
        }
    }

    enum class AboutViewState {
        LOADING,
        LEARN_MORE,
        SET_UP,
        ADD_NEW_SUBSCRIPTIONS,
        NO_NEW_SUBSCRIPTIONS
    }

    /**
     * Each builder returns a lambda that reads router and state.origin only when the button is
     * pressed, not when showState runs.
     */
    private fun ShowErrorMessageRetryAction(): () -> Unit = { router.openHelpSite() }

    private fun SelectCardAction(): () -> Unit = { router.openCardList(state.origin) }

    private fun OpenEmptyStateAction(): () -> Unit = { router.openEmptySmartNoticationEligibilityState(isEmptyStateFound = true) }

    private fun SelectCardAfterConfirmAction(): () -> Unit = { router.openConfirmSmartNotificationSubscription() }

    interface AboutView {
        fun showHome(action: () -> Unit)
        fun hideLoading()
        fun showLoading()
        /**
         * action defaults to a no-op and icon defaults to null, so only LEARN_MORE shows an icon.
         */
        fun showMessage(message: String, isPrimary: Boolean, action: () -> Unit = {}, @DrawableRes icon: Int? = null)
        fun showHeader(header: String)
    }
}
