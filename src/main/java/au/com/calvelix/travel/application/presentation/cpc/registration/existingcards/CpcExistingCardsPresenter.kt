/*
 * Drives the existing-cards screen of CPC registration. It sets the toolbar title by screen mode,
 * logs analytics events keyed by step and origin, and sends exits back to the main screen with a
 * cancelled result. Card lists arrive through CardsListConsumer, which calls refreshTitle and then
 * either showLinkFailure or view.showCards. onExitClicked and refreshSessionOrElse share one rule:
 * a session refresh starts only when a sign-in origin is recorded, the repository reports signed
 * in, and the origin is not ALREADY_SIGNED_IN. screenConfig must be assigned before any of these
 * methods run, since all of them read it.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.existingcards

import app.contracts.showResourceDialogWithoutNeutral

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import app.navigation.ActivityTaskDispatcher
import app.navigation.AndroidResourceProvider
import app.navigation.AppNavigator
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.CtpCard
import app.analytics3.LoadingOverlay as LoadingStateComponent
import app.analytics3.PromptPresenter as PromptsComponent
import app.contracts.ToolbarController as ToolbarComponent
import app.cpc.repository.CpcRepository
import cpcactions.SessionRefreshFailedAction
import cpcactions.SessionRefreshedAction
import app.cpc.registration.CpcRegistrationNavigator
import app.cpc.registration.CpcRegistrationState
import app.cpc.registration.HomeCardType
import app.billing.RouteSearchSource
import app.lantero.signin.LanteRoRepository
import mvp.BasePresenter
import android.app.Activity
import app.cpc.tasks.ConfirmSignUpAction
import app.cpc.tasks.SignUpState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.ui.AppComponents as DispatcherSurface
import app.ui.CardView2 as NavigationSurface
import app.ui.ResourceProvider
import app.contracts.AnalyticsComponent
import app.analytics3.LoadingOverlay
import app.analytics3.PromptPresenter
import app.contracts.ToolbarController
import javax.inject.Inject

/**
 * Presenter for choosing one of the user's existing cards.
 */
@StabilityInferred(parameters = 0)
class CpcExistingCardsPresenter @Inject constructor(
        dispatcherSurface: ActivityTaskDispatcher,
        viewSurface: ExistingCardsView,
        toolbarComponent: ToolbarComponent,
        loadingStateComponent: LoadingStateComponent,
        resourcesSurface: AndroidResourceProvider,
        val cpcUseCaseFactory: LanteRoRepository,
        val lorvaRioUseCaseFactory: RouteSearchSource,
        val cpcRegistrationRouter: CpcRegistrationNavigator,
        val state: CpcRegistrationState,
        promptsComponent: PromptsComponent,
        navigationSurface: AppNavigator,
        private val analyticsComponent: AnalyticsComponent
) : BasePresenter() {

    var selectedCard: CtpCard? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and every
     * method below that branches on mode, step or origin reads it.
     */
    lateinit var screenConfig: CpcExistingCardsScreenConfig
    /**
     * Each of these fields re-exposes a constructor argument under the type the screen works with;
     * each assignment compiles only because the argument's type is assignable to the field's type.
     */
    val dispatcher: DispatcherSurface = dispatcherSurface
    val view: ExistingCardsView = viewSurface
    val toolbar: ToolbarController = toolbarComponent
    val loadingState: LoadingOverlay = loadingStateComponent
    val resources: ResourceProvider = resourcesSurface
    val promptsComponent: PromptPresenter = promptsComponent
    val navigationSurface: NavigationSurface = navigationSurface
    /**
     * onDestroy clears this container, which disposes the current subscriptions but leaves it
     * usable for new ones.
     */
    val disposables = CompositeDisposable()

    // The screen reads these under its own names.
    val loadingIndicator: LoadingOverlay get() = loadingState
    val progressDialog: ToolbarController get() = toolbar
    val repository: LanteRoRepository get() = cpcUseCaseFactory
    val schedulers: DispatcherSurface get() = dispatcher

    /**
     * Delegates to trackEvent, so nothing is logged unless the origin is one of the two link-card
     * home types.
     */
    fun trackAnalytics(payload: Map<String, String>) = trackEvent(payload)

    fun analyticsStepKey(): String = getStepAnalyticsName()

    @VisibleForTesting
    fun getStepAnalyticsName(): String {
        // This when is an expression without else, so it must cover every CtpSelectCardStepId
        // value; for example, STEP_2A yields "step_2a".
        return when (screenConfig.stepId) {
            CtpSelectCardStepId.STEP_1A -> "step_1a"
            CtpSelectCardStepId.STEP_2A -> "step_2a"
            CtpSelectCardStepId.STEP_3A -> "step_3a"
            CtpSelectCardStepId.STEP_4A -> "step_4a"
        }
    }

    fun onExitClicked() {
        // Logged before the mode check, so both the close path and the navigate-back path record
        // the drop-off.
        trackEvent(mapOf(getStepAnalyticsName() to "dropoff_exit"))
        // In SELECT_CARD mode the view just closes, with no activity result and no return to main.
        if (screenConfig.screenMode == CPCExistingCardsScreenMode.SELECT_CARD) {
            view.close()
            return
        }
        // Without a recorded sign-in state, navigate back straight away; otherwise refresh the session first when needed
        val signInHandled = state.signInOrigin?.let {
            // All three callbacks given here call navigateBack, so the user leaves whichever way
            // the refresh settles.
            if (cpcUseCaseFactory.cpcRepository.isSignedIn() &&
                    state.signInOrigin != CpcRegistrationState.CpcSignInOrigin.ALREADY_SIGNED_IN) {
                val repository = cpcUseCaseFactory.cpcRepository
                repository.refreshSession(
                        ConfirmSignUpAction(SignUpState(repository, { navigateBack() }, { navigateBack() })),
                        { navigateBack() }
                )
            } else {
                navigateBack()
            }
        }
        // A null signInOrigin skips the let block and leaves this null, so navigation then happens
        // here.
        if (signInHandled == null) {
            navigateBack()
        }
    }

    fun trackEvent(payload: Map<String, String>) {
        // Only the two link-card origins log, each under its own event name; any other origin
        // drops the payload.
        when (screenConfig.linkCtpCardOrigin) {
            HomeCardType.LINK_CARD_HOME -> analyticsComponent.logAnalyticsEvent("register_ctp_home", payload)
            HomeCardType.LINK_CARD_TRAVEL_ACTIVITY -> analyticsComponent.logAnalyticsEvent("register_ctp_travel_activity", payload)
            else -> null
        }
    }

    override fun onViewReady() {
        view.hideProgress()

        // UNABLE_TO_LINK_CARD gets the unable-to-link title; every other mode gets select_card.
        if (screenConfig.screenMode == CPCExistingCardsScreenMode.UNABLE_TO_LINK_CARD) {
            toolbar.setTitle(R.string.cpc_select_card_unable_to_link_title)
        } else {
            toolbar.setTitle(R.string.select_card)
        }
    }

    override fun onDestroy() {
        disposables.clear()
    }

    fun refreshTitle() {
        // Hides the loading overlay first, because CardsListConsumer calls this for both empty and
        // non-empty results. Here SELECT_CARD gets select_card and every other mode gets the
        // unable-to-link title.
        loadingState.hideLoading()
        val titleRes = if (screenConfig.screenMode == CPCExistingCardsScreenMode.SELECT_CARD)
            R.string.select_card else R.string.cpc_select_card_unable_to_link_title
        toolbar.setTitle(titleRes)
    }

    fun showLinkFailure() {
        // The key is the current step name, so STEP_1A logs {"step_1a": "failed_card_linked"}.
        trackEvent(mapOf(getStepAnalyticsName() to "failed_card_linked"))
        val title = R.string.phone_number_not_recognised_title
        // The body text depends on CPC eligibility: eligible repositories get the ver_2 message.
        val body = if (CpcRepository.CpcEligibility.isEligible(cpcUseCaseFactory.cpcRepository)) {
            R.string.phone_number_not_recognised_body_ver_2
        } else {
            R.string.phone_number_not_recognised_body
        }
        val ok = R.string.ok

        // The dialog is not cancelable, so its OK button is the way out, and it calls
        // navigateBack.
        promptsComponent.showResourceDialogWithoutNeutral(
                titleResId = title,
                messageResId = body,
                positiveResId = ok,
                positiveAction = { navigateBack() },
                cancelable = false
        )
    }

    fun navigateBack() {
        // The result is set to RESULT_CANCELED with no data before returning to main, so the
        // caller sees a cancel.
        cpcRegistrationRouter.activity.setResult(Activity.RESULT_CANCELED, null)
        cpcRegistrationRouter.returnToMainWithMessage(null, null)
    }

    /**
     * Refreshes the session if one is active and the user was not already signed in;
     * otherwise runs [fallback].
     */
    fun refreshSessionOrElse(fallback: () -> Unit) {
        // Same rule as onExitClicked: fallback runs whenever no refresh starts, and refresh
        // outcomes go to the action objects bound to this presenter.
        val signInHandled = state.signInOrigin?.let {
            if (cpcUseCaseFactory.cpcRepository.isSignedIn() &&
                    state.signInOrigin != CpcRegistrationState.CpcSignInOrigin.ALREADY_SIGNED_IN) {
                val repository = cpcUseCaseFactory.cpcRepository
                // One failure action serves both the sign-up confirmation and refreshSession's own
                // failure path.
                val onFailure = SessionRefreshFailedAction(this)
                repository.refreshSession(
                        ConfirmSignUpAction(SignUpState(repository, SessionRefreshedAction(this), onFailure)),
                        onFailure
                )
            } else {
                fallback()
            }
        }
        // As in onExitClicked, a null signInOrigin leaves this null and runs the fallback.
        if (signInHandled == null) {
            fallback()
        }
    }

    interface ExistingCardsView {
        /** The screen's presenter, which receives its lifecycle. */
        val screenPresenter: mvp.Presenter

        /** Shows the card-linking tips. */
        fun showEmptyState()

        /** Opens the Opal Connect user check to add another card. */
        fun showRetryError(linkCtpOrigin: HomeCardType)

        /** Shows the "select a card" error. */
        fun hideLoading()

        /** Clears the "select a card" error. */
        fun showError()

        /**
         * CardsListConsumer calls this only with a non-empty list, passing the screen config's
         * step id and origin.
         */
        fun showCards(
                items: List<CtpCard>,
                step: CtpSelectCardStepId,
                cpcRegistrationOrigin: HomeCardType
        )

        fun resetSelection()

        fun hideProgress()

        fun showRetry()

        fun openAddCard(cpcAddCardOrigin: HomeCardType)

        fun hideKeyboard()

        fun close()
    }
}
