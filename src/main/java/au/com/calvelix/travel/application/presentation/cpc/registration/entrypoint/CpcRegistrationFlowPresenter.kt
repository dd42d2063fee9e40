/*
 * Drives the card registration flow screen. It reads the flow type and last four digits into the
 * shared CpcRegistrationState. For link-card flows where registration is already done, it skips
 * straight to card token enrolment, and it guards closing with an unsaved-changes prompt.
 * FlowSuccessHandler and FlowFailureHandler both funnel into dispatchResult. On SUCCESS,
 * dispatchResult runs a CpcProfileSyncTask on the io scheduler, with its result going to
 * RegistrationLinkConsumer or FlowErrorHandler. isSubmitting is set once success is dispatched and
 * cleared by FlowErrorHandler, and close requests are ignored while it is set.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.entrypoint

import app.contracts.showResourceDialogWithoutNeutral

import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred

import app.account.state.LoginSource
import app.contracts.AnalyticsComponent
import au.com.calvelix.travel.application.R
import mvp.BasePresenter
import Q1.RegistrationLinkConsumer
import app.navigation.ActivityTaskDispatcher
import app.lantero.signin.LanteRoRepository
import app.analytics3.PromptPresenter
import app.cpc.registration.ActivationResult
import app.cpc.registration.CpcRegistrationNavigator
import app.cpc.registration.CpcRegistrationState
import app.cpc.registration.CpcRegistrationState.RegistrationFlowType
import app.navigation3.SignInStatusHolder
import app.cpc.tasks.CpcProfileSyncTask

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class CpcRegistrationFlowPresenter @Inject internal constructor(
    val analyticsComponent: AnalyticsComponent,
    val viewSurface: FlowView,
    val cpcRegistrationRouter: CpcRegistrationNavigator,
    private val promptComponent: PromptPresenter,
    private val dispatcherSurface: ActivityTaskDispatcher,
    private val snswLoginUseCaseFactory: SignInStatusHolder,
    val cpcUseCaseFactory: LanteRoRepository,
    val state: CpcRegistrationState
) : BasePresenter() {

    /**
     * True from SUCCESS until FlowErrorHandler resets it; while true, onCloseRequested does
     * nothing.
     */
    var isSubmitting = false
    /**
     * Once disposed in onDestroy, an RxJava CompositeDisposable disposes anything added later
     * straight away.
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    val successHandler = FlowSuccessHandler(this)
    val errorHandler = FlowFailureHandler(this)
    /**
     * Passed as the last argument of CpcProfileSyncTask; nothing in this class sets it, so it
     * stays false unless changed from outside.
     */
    var analyticsFlag = false

    /**
     * Logs [eventMap] under the event name of the current link-card flow, if there is one.
     */
    fun trackEvent(eventMap: Map<String, String>) {
        // Only the two link-card types have an event name; REGISTRATION and every other type give
        // null, so nothing is logged.
        val eventType = when (state.flowType) {
            RegistrationFlowType.LINK_CARD_TRAVEL_ACTIVITY ->
                "register_ctp_travel_activity"

            RegistrationFlowType.LINK_CARD_HOME -> "register_ctp_home"
            else -> null
        }
        eventType?.let {
            analyticsComponent.logAnalyticsEvent(it, eventMap)
        }
    }

    /**
     * Acts only for LINK_CARD_HOME and LINK_CARD_TRAVEL_ACTIVITY when registration already exists.
     * It records ALREADY_SIGNED_IN in the shared state, then opens card token enrolment. Other
     * flow types do nothing here.
     */
    override fun start() {
        if (state.flowType in listOf(
                RegistrationFlowType.LINK_CARD_HOME,
                RegistrationFlowType.LINK_CARD_TRAVEL_ACTIVITY,
            )
        ) {
            if (cpcUseCaseFactory.isCpcRegistered()) {
                state.signInOrigin = CpcRegistrationState.CpcSignInOrigin.ALREADY_SIGNED_IN
                cpcRegistrationRouter.startCardTokenEnrolment()
            }
        }
    }

    /**
     * On first creation the bundle is null, so lastFourDigits becomes null and flowType falls back
     * to REGISTRATION. A stored value that is not a RegistrationFlowType also falls back, through
     * the safe cast.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        state.lastFourDigits = savedInstanceState?.getString("EXTRA_LAST_FOUR_DIGITS")
        state.flowType = savedInstanceState?.getSerializable("EXTRA_FLOW_TYPE") as? RegistrationFlowType
            ?: RegistrationFlowType.REGISTRATION
    }

    override fun onDestroy() {
        disposables.dispose()
    }

    /**
     * Handles a close request, asking for confirmation when personal details were entered.
     */
    fun onCloseRequested() {
        // The cancel is logged before the input check, so it is logged even when no prompt
        // follows.
        if (!isSubmitting) {
            analyticsComponent.logRegistrationCancel()

            state.personalDetails.let {
                // Any non-empty text field or either true flag counts as unsaved input; for
                // example, only optInMarketing set still prompts. All empty and both false
                // navigates without asking.
                if (it.firstName.isNotEmpty() ||
                    it.lastName.isNotEmpty() ||
                    it.email.isNotEmpty() ||
                    it.password.isNotEmpty() ||
                    it.isAcknowledged ||
                    it.optInMarketing
                ) {
                    // The dialog is non-cancelable. Yes logs the discard and navigates away;
                    // Cancel has no action passed, so the user stays on the form.
                    promptComponent.showResourceDialogWithoutNeutral(
                        R.string.text_unsaved_changes_prompt_title,
                        R.string.text_unsaved_changes_prompt_message,
                        R.string.prompt_yes,
                        {
                            analyticsComponent.logDiscardProgressCtp()
                            cpcRegistrationRouter.navigateToTransactionsHistory(false)
                        },
                        R.string.prompt_cancel,
                        cancelable = false
                    )
                } else {
                    cpcRegistrationRouter.navigateToTransactionsHistory(false)
                }
            }
        }
    }

    /**
     * View surface driven by [CpcRegistrationFlowPresenter].
     */
    interface FlowView {
        fun onSuccess()

        fun onFailure()

        fun onCancel()

        fun showAccountExists()
    }

    companion object {
        /**
         * Reached from FlowSuccessHandler with SUCCESS, and from FlowFailureHandler with
         * ACCOUNT_EXIST for a TokenException or ERROR otherwise. Other ActivationResult values are
         * ignored.
         */
        fun dispatchResult(presenter: CpcRegistrationFlowPresenter, result: ActivationResult) {
            when (result) {
                ActivationResult.SUCCESS -> {
                    presenter.trackEvent(mapOf("step_4" to "success_renreto_login"))
                    presenter.viewSurface.onSuccess()
                    presenter.isSubmitting = true

                    presenter.snswLoginUseCaseFactory.lansaRiaSignInStatusRepository.addListener(LoginSource.FROM_SNSW)

                    val useCaseFactory = presenter.cpcUseCaseFactory
                    // Single.fromCallable takes the task as a Callable. It gets the repository and
                    // analytics from cpcUseCaseFactory, the fixed tag "ctp" and analyticsFlag.
                    val task = CpcProfileSyncTask(
                        useCaseFactory.cpcRepository,
                        useCaseFactory.analyticsComponent,
                        "ctp",
                        presenter.analyticsFlag
                    )
                    // Subscribes the task in the background and keeps the subscription until onDestroy.
                    val observable = io.reactivex.rxjava3.core.Single.fromCallable(task).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())

                    // The observer is itself the Disposable added to disposables below. Its error
                    // side, FlowErrorHandler, is what clears isSubmitting again.
                    val disposable = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(RegistrationLinkConsumer(presenter), FlowErrorHandler<Any>(presenter))
                    presenter.dispatcherSurface.createSession(observable).subscribe(disposable)

                    presenter.disposables.add(disposable)
                }

                ActivationResult.ERROR -> {
                    presenter.analyticsComponent.logRenreToFailSignInErrorCtp()
                    presenter.showErrorDialog()
                }

                ActivationResult.ACCOUNT_EXIST -> {
                    presenter.analyticsComponent.logRenreToFailDuplicateAccount()
                    // The confirm button hands over to the view's showAccountExists; Cancel has no
                    // action and cancelable is false.
                    presenter.promptComponent.showResourceDialogWithoutNeutral(
                        R.string.text_card_exists_with_account_title,
                        R.string.text_card_exists_with_account_description,
                        R.string.modal_register_existing_card_ctp_button,
                        {
                            presenter.viewSurface.showAccountExists()
                        },
                        R.string.prompt_cancel,
                        cancelable = false
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * Used for ERROR and by FlowErrorHandler. It starts subscribeToCpcTrips with empty callbacks,
     * so that outcome is not acted on here, then shows a non-cancelable error dialog with an OK
     * button.
     */
    fun showErrorDialog() {
        cpcUseCaseFactory.subscribeToCpcTrips(
            onSuccess = {},
            onError = {},
        )
        promptComponent.showResourceDialogWithoutNeutral(
            R.string.text_carddetails_ctp_registration_error_title_eu,
            R.string.text_carddetails_ctp_registration_error_description,
            R.string.prompt_ok,
            cancelable = false
        )
    }
}
