/*
 * Runs the sign-in form. onSignInTapped hides the keyboard and clears field errors, then checks
 * the validator group. If the form is complete, it shows the loading overlay and runs a LoginTask
 * on the io scheduler through a dispatcher session. On success the observer shows completion. On
 * failure it branches on the exception type: a red error state with retry, a hand-off or reset
 * dialog that depends on origin, or a retry dialog that calls onSignInTapped again. emailField and
 * passwordField must be assigned before a complete form is submitted. Subscriptions live in a
 * CompositeDisposable that onDestroy clears. trackSignInView logs a drop-off event chosen by
 * origin.
 */
package au.com.calvelix.travel.application.presentation.more.lantero.signin

import app.contracts.showResourceDialogWithoutNeutral

import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.more.lantero.signin.IncompleteSignInData
import app.contracts.AnalyticsComponent
import app.lantero.signin.LanteRoRepository
import app.signin.callbacks.Origin
import app.signin.callbacks.ResetSignInAction
import app.error.AddressException
import app.error.NoConnectionException
import app.error.SuspendedAccountException
import app.validation.EmailValidator
import app.validation.PasswordCriteriaField
import mvp.BasePresenter
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import platform.KeyboardController
import app.ui.ResourceProvider
import app.cpc.tasks.LoginTask
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.LoadingOverlay
import app.analytics3.PromptPresenter
import app.contracts.ToolbarController
import app.format.ValidatorGroup
import javax.inject.Inject

class SignInPresenter @Inject constructor(
    private val viewSurface: SignInView,
    private val formHelper: ValidatorGroup,
    private val resourcesSurface: ResourceProvider,
    private val keyboardSurface: KeyboardController,
    private val accessibilityComponent: AccessibilityAnnouncer,
    val cpcUseCaseFactory: LanteRoRepository,
    val dispatcher: ActivityTaskDispatcher,
    private val loadingStateComponent: LoadingOverlay,
    private val promptsComponent: PromptPresenter,
    val navigation: AppNavigator,
    private val toolbarComponent: ToolbarController,
    private val analyticsComponent: AnalyticsComponent,
    private val origin: Origin
) : BasePresenter() {

    /**
     * Lateinit and only read after allComplete() passes, so submitting a complete form before it
     * is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var emailField: EmailValidator
    lateinit var passwordField: PasswordCriteriaField
    /**
     * Holds each sign-in observer so that clearing it in onDestroy disposes any attempt still in
     * flight.
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Within this class only the suspended-account failure changes it, setting it to ERROR_RED.
     */
    var messageStyle = SignInMessageStyle.INFO_BLUE

    override fun onDestroy() {
        disposables.clear()
    }

    // The names the sign-in screen and its callbacks read these collaborators under.
    val view: SignInView get() = viewSurface
    val keyboard: KeyboardController get() = keyboardSurface
    val analytics: AnalyticsComponent get() = analyticsComponent
    val prompts: PromptPresenter get() = promptsComponent
    val resources: ResourceProvider get() = resourcesSurface
    val validatorHelper: ValidatorGroup get() = formHelper

    /**
     * Reads and writes messageStyle directly, so both names always hold the same value.
     */
    var bannerStyle: SignInMessageStyle
        get() = messageStyle
        set(value) {
            messageStyle = value
        }

    /** The sign-in button: validates the form and signs in. */
    fun attemptSignIn() = onSignInTapped()

    fun trackSignInView() {
        // Both sign-in outcomes call hideLoading, so once an attempt has finished this returns
        // early. The prompt is then not hidden and no event is sent.
        if (loadingStateComponent.isLoadingShown) {
            return
        }

        viewSurface.hideSignInPrompt()

        // The same extras go with both origin events; only the event name differs.
        val eventExtras = mapOf("step_4" to "dropoff_lansaria_login")

        // Origins other than TRAVEL_ACTIVITY and HOME log nothing.
        when (origin) {
            Origin.TRAVEL_ACTIVITY -> analyticsComponent.logAnalyticsEvent("register_ctp_travel_activity", eventExtras)
            Origin.HOME -> analyticsComponent.logAnalyticsEvent("register_ctp_home", eventExtras)
            else -> {}
        }
    }

    fun onSignInTapped() {
        keyboardSurface.hide()

        viewSurface.clearFieldErrors()

        // An incomplete form sends no request; the user only hears the fix-text announcement from
        // the else branch.
        if (formHelper.allComplete()) {
            toolbarComponent.setTitle(R.string.loading_sign_in)

            loadingStateComponent.showOverlay()

            // Null field values become empty strings, and the email is passed through
            // normalizeEmail before the task gets it.
            val task = LoginTask(
                cpcUseCaseFactory.cpcRepository,
                cpcUseCaseFactory.normalizeEmail(emailField.value ?: ""),
                passwordField.value ?: ""
            )

            // fromCallable defers running the task until the session subscribes, and subscribeOn
            // moves that work onto the io scheduler.
            val subscribed = io.reactivex.rxjava3.core.Single.fromCallable(task).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())

            val session = dispatcher.createSession(subscribed)

            // ConsumerSingleObserver is also a Disposable, which is what lets it be added to
            // disposables after subscribing.
            val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<Unit>({
                analyticsComponent.trackSignInSuccess()
                // The success and failure paths both hide the loading and set the finished
                // title, so trackSignInView is skipped from here on.
                loadingStateComponent.hideLoading()
                toolbarComponent.setTitle(R.string.loading_finished)
                viewSurface.showSignInComplete()
            }, {
                // Retrying repeats the whole flow, including validation, with whatever values the
                // fields hold at that moment.
                val retryAction = this@SignInPresenter::onSignInTapped
                loadingStateComponent.hideLoading()
                toolbarComponent.setTitle(R.string.loading_finished)

                when (it) {
                    is SuspendedAccountException -> {
                        // The !! throws if the resource provider returns null for this string.
                        val msg = resourcesSurface.getString(R.string.account_suspended_message)!!
                        viewSurface.showErrorMessage(msg)
                        messageStyle = SignInMessageStyle.ERROR_RED
                        viewSurface.showErrorState()
                        viewSurface.showRetryButton()
                        accessibilityComponent.announce(msg)
                    }

                    is AddressException -> {
                        when (origin) {
                            Origin.TRAVEL_ACTIVITY, Origin.HOME -> {
                                val email = emailField.value ?: ""
                                val password = passwordField.value ?: ""
                                // The typed email and password and the exception go to the view,
                                // so the flow can continue elsewhere without asking for the
                                // credentials again.
                                viewSurface.showIncompleteSignIn(IncompleteSignInData(email, password, it))
                            }

                            Origin.MORE -> {
                                // The dialog cannot be cancelled by tapping outside; its positive
                                // button runs ResetSignInAction with this presenter.
                                promptsComponent.showResourceDialogWithoutNeutral(
                                    titleResId = R.string.address_exception_sign_in_title,
                                    messageResId = R.string.address_exception_sign_in_message,
                                    positiveResId = R.string.manual_reset,
                                    positiveAction = ResetSignInAction(this@SignInPresenter),
                                    negativeResId = R.string.cancel,
                                    cancelable = false
                                )
                            }
                        }
                    }
                    is NoConnectionException -> {
                        // Same non-cancelable dialog shape as the generic failure below, but with
                        // connection-specific text; both retry through retryAction.
                        promptsComponent.showResourceDialogWithoutNeutral(
                            titleResId = R.string.connection_error_sign_in_title,
                            messageResId = R.string.connection_error_sign_in_message,
                            positiveResId = R.string.retry_button,
                            positiveAction = retryAction,
                            negativeResId = R.string.cancel,
                            cancelable = false
                        )
                    }
                    else -> {
                        promptsComponent.showResourceDialogWithoutNeutral(
                            titleResId = R.string.sign_in_failed_title,
                            messageResId = R.string.sign_in_failed_message,
                            positiveResId = R.string.retry_button,
                            positiveAction = retryAction,
                            negativeResId = R.string.cancel,
                            cancelable = false
                        )
                    }
                }
            })
            // Subscribe first, then track the observer; once disposables is cleared, the observer
            // is disposed and its callbacks no longer run.
            session.subscribe(observer)
            disposables.add(observer)
        } else {
            accessibilityComponent.announce(resourcesSurface.getString(R.string.account_validation_fix_text))
        }
    }

    /**
     * Default bodies further down forward to the banner methods, so an implementation only
     * supplies those methods for that pair.
     */
    interface SignInView {
        fun showIncompleteSignIn(credentials: IncompleteSignInData)
        fun showRegisterPrompt()
        fun showLoginScreen()
        fun showErrorMessage(message: String)
        fun showErrorState()
        fun hideSignInPrompt()
        fun dismissSignIn()
        fun showSignInComplete()
        fun showRetryButton()
        fun clearFieldErrors()
        fun showPasswordReset()

        // Calls of the sign-in screen on its own view.
        fun setupActionBar()
        fun showInfoBanner()
        fun showErrorBanner()
        fun showFieldError(message: String)
        fun clearFieldError()
        fun hideInfoBanner()
        fun hideErrorBanner()
        fun finishWithSuccess()
        fun finishWithRetry()
        fun finishWithCancel(incompleteSignInData: IncompleteSignInData)
        fun openRegistrationMoreInfo()

        // Calls of the sign-in state handler.
        fun showInfoMessage() = showInfoBanner()
        /**
         * A no-argument overload, separate from showErrorMessage(String) above, which the
         * suspended-account branch calls.
         */
        fun showErrorMessage() = showErrorBanner()
        fun hideProgress()
        fun close()
    }

    enum class SignInField {
        EMAIL,
        PASSWORD,
    }

    enum class SignInMessageStyle {
        INFO_BLUE,
        ERROR_RED,
    }
}
