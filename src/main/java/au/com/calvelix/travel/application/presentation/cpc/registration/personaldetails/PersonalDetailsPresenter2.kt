/*
 * Runs the personal-details step of a registration flow. start fills the form from
 * state.personalDetails. submitDetails checks the form through fields.formHelper, shows loading
 * and runs a CpcRegistrationTask on the io scheduler through dispatcher.createSession. On success,
 * verifyCode opens the code-verification activity and finishes the host. On failure,
 * errorSendingCode clears the loading and picks a dialog by exception type. The running
 * subscription is held in disposables until onDestroy disposes it, and the hint methods build
 * their messages by joining two string resources.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.personaldetails

import app.contracts.showResourceDialogWithoutNeutral

import app.actions.ClasspathScanAction
import app.analytics3.NoOpUnitAction
import app.actions.PersonalDetailsCallbackLambda
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.cpc.registration.codeverification.CpcRegistrationCodeVerificationActivity
import app.ui.callbacks.ActivityLambda
import app.ui.callbacks.ClickLambda
import app.ui.callbacks.ResumeLambda
import app.ui.callbacks.RetryLambda
import app.ui.callbacks.StartLambda
import app.contracts.AccessibilityHelper
import app.contracts.AnalyticsComponent
import app.contracts.DialogPresenter
import app.contracts.LocationTracker
import app.contracts.NoOpAction7
import app.contracts.ToolbarController
import app.error.LimitExceededException
import app.error.NoConnectionException
import app.error.TokenException
import javax.inject.Inject
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AndroidResourceProvider
import app.navigation.AppNavigator
import app.lantero.signin.LanteRoRepository
import mvp.BasePresenter
import app.cpc.registration.CpcRegistrationNavigator
import app.cpc.registration.CpcRegistrationState
import app.ui.AppComponents
import app.ui.LoadingView
import app.ui.CardView2 as NavigationSurface
import app.ui.ResourceProvider
import tasks.CpcRegistrationTask
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.ToolbarController as ActivityToolbarComponent
import app.analytics3.LoadingOverlay
import app.analytics3.PromptPresenter

class PersonalDetailsPresenter2 @Inject constructor(
        viewSurface: PersonalDetailsView,
        navigationSurface: AppNavigator,
        resourcesSurface: AndroidResourceProvider,
        val state: CpcRegistrationState,
        val fields: PersonalDetailsPresenter,
        accessibilityComponent: AccessibilityAnnouncer,
        loadingStateComponent: LoadingOverlay,
        dispatcherSurface: ActivityTaskDispatcher,
        toolbarComponent: ActivityToolbarComponent,
        keyboardSurface: ActivityProvider,
        cpcUseCaseFactory: LanteRoRepository,
        promptsComponent: PromptPresenter,
        analyticsComponent: AnalyticsComponent,
        val cpcRegistrationRouter: CpcRegistrationNavigator
) : BasePresenter() {

    /**
     * Each injected collaborator is kept under a different declared type, for example AppNavigator
     * as NavigationSurface. Only that type's members are reachable through these fields, and this
     * compiles only because each argument type is assignable to its field type.
     */
    val view: PersonalDetailsView = viewSurface
    val navigation: NavigationSurface = navigationSurface
    val resources: ResourceProvider = resourcesSurface
    val accessibility: AccessibilityHelper = accessibilityComponent
    private val loadingState: LocationTracker = loadingStateComponent
    private val dispatcher: AppComponents = dispatcherSurface
    private val toolbar: ToolbarController = toolbarComponent
    val keyboard: LoadingView = keyboardSurface
    private val useCaseFactory: LanteRoRepository = cpcUseCaseFactory
    private val prompts: DialogPresenter = promptsComponent
    val analytics: AnalyticsComponent = analyticsComponent
    /**
     * A custom getter with no backing field, so each read returns the same cpcRegistrationRouter
     * passed to the constructor.
     */
    val router: CpcRegistrationNavigator get() = cpcRegistrationRouter

    /**
     * Holds the registration subscription made in submitDetails. Once onDestroy disposes it, the
     * observer is cancelled and neither verifyCode nor errorSendingCode is called for a late
     * result.
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * resetView runs first, and the four setters then write the values currently held in
     * state.personalDetails. The form therefore reflects the state object each time start runs.
     */
    override fun start() {
        view.resetView()
        view.setHeader(R.string.cpc_details_title, R.drawable.im_cpc_details)

        state.personalDetails.run {
            view.setFirstName(firstName)
            view.setLastName(lastName)
            view.setEmail(email)
            view.setPassword(password)
        }

        view.showContent()
        view.showFooter()
    }

    override fun onDestroy() {
        disposables.dispose()
    }

    fun onNextClicked() {
        // Clicks do nothing while loadingState shows loading. errorSendingCode hides it, so
        // after a failed submit this branch runs again.
        if (!loadingState.isLoadingShown) {
            // One fixed extra is attached to whichever event name the flow type selects below.
            val extras = mapOf("step_4" to "dropoff_lansaria_signup")
            (when (state.flowType) {
                CpcRegistrationState.RegistrationFlowType.LINK_CARD_HOME -> "register_ctp_home"
                CpcRegistrationState.RegistrationFlowType.LINK_CARD_TRAVEL_ACTIVITY -> "register_ctp_travel_activity"
                else -> null
            })?.run {
                analytics.logAnalyticsEvent(this, extras)
            }
            updateViewState()
            // The host activity is finished after the view update whenever loading is not shown,
            // whether or not an event was logged.
            cpcRegistrationRouter.activity.finish()
        }
    }

    /**
     * The two strings are joined with no separator, so any spacing must come from the resources.
     * For example, true appends the alternate show-password message and false appends the plain
     * one.
     */
    fun showPasswordHint(showPasswordToggle: Boolean) {
        val passwordCriteria = resources.getString(R.string.password_field_instruction)
        val displayPasswordToggle = resources.run {
            if (showPasswordToggle) {
                getString(R.string.password_field_alternate_show_password_message)
            } else {
                getString(R.string.password_field_show_password_message)
            }
        }
        val passwordMessage = passwordCriteria + displayPasswordToggle

        view.showPasswordMessage(passwordMessage)
    }

    /**
     * Built the same way as the password hint: the email instruction followed directly by one of
     * two toggle messages chosen by showEmailToggle.
     */
    fun showEmailHint(showEmailToggle: Boolean) {
        val emailCriteria = resources.getString(R.string.email_field_instruction)
        val displayEmailToggle = resources.run {
            if (showEmailToggle) {
                getString(R.string.email_field_alternate_show_email_message)
            } else {
                getString(R.string.email_field_show_email_message)
            }
        }
        val emailMessage = emailCriteria + displayEmailToggle

        view.showEmailMessage(emailMessage)
    }

    /**
     * Focus moves to the first error only when accessibility is enabled. Otherwise only content
     * and footer are shown.
     */
    fun updateViewState() {
        view.showContent()
        view.showFooter()
        if (accessibility.isEnabled) {
            view.focusFirstError()
        }
    }

    /**
     * The keyboard is hidden and old errors are cleared before validation, so errors from an
     * earlier attempt never stay on screen next to the new result.
     */
    fun submitDetails() {
        keyboard.hide()
        view.clearErrors()

        if (fields.formHelper.allComplete()) {
            analytics.logEnterDetailsEnteredNext()
            // Loading is shown before the task is subscribed, so it is already visible when either
            // callback runs.
            loadingState.showOverlay()
            view.showSpinner()
            toolbar.setTitle(R.string.cpc_registration_title)
            // Values are read from state at submit time. Only the email passes through
            // normalizeEmail; the names and password go to the task unchanged.
            val session = state.personalDetails.run {
                val task = CpcRegistrationTask(
                        useCaseFactory.cpcRepository,
                        firstName,
                        lastName,
                        useCaseFactory.normalizeEmail(email),
                        password
                )
                // Runs the registration task on the background scheduler
                dispatcher.createSession(io.reactivex.rxjava3.core.Single.fromCallable(task).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()))
            }
            // The success consumer ignores its Unit value and calls verifyCode; the error consumer
            // passes the throwable to errorSendingCode. The observer is also a Disposable, which
            // is why it can be added to disposables.
            val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(
                    io.reactivex.rxjava3.functions.Consumer<Unit> { verifyCode() },
                    io.reactivex.rxjava3.functions.Consumer<Throwable> { throwable -> errorSendingCode(throwable) }
            )
            // Subscribing starts the task on the io scheduler. Adding the observer afterwards lets
            // onDestroy cancel it.
            session.subscribe(observer)
            disposables.add(observer)
        } else {
            accessibility.announce(resources.getString(R.string.cpc_personal_detail_errors))
            if (!accessibility.isEnabled) {
                // With accessibility on, the spoken announcement is the only error feedback.
                // Otherwise the error view is shown for the first invalid field's id.
                view.showErrorView(fields.formHelper.firstInvalidId)
            }
        }
    }

    /**
     * The verification screen is told not to send a code on start. Finishing the host afterwards
     * removes this step, so back navigation does not return to it.
     */
    private fun verifyCode() {
        val hostActivity = cpcRegistrationRouter.activity
        Intent(hostActivity, CpcRegistrationCodeVerificationActivity::class.java).run {
            putExtra("SEND_CODE_ON_START_KEY", false)
            hostActivity.startActivity(this)
        }
        cpcRegistrationRouter.activity.finish()
    }

    private fun errorSendingCode(throwable: Throwable) {
        // Hiding the loading here lets onNextClicked run again from this point on. The progress
        // indicator is hidden and the title is changed before any dialog opens.
        loadingState.hideLoading()
        view.hideProgress()
        toolbar.setTitle(R.string.cpc_error_what_to_do_title)

        // Cases are checked top to bottom. Any throwable that matches none of the three listed
        // types gets the generic error dialog.
        when (throwable) {
            is NoConnectionException -> {
                prompts.showResourceDialogWithoutNeutral(R.string.no_device_connection_dialog_title,
                        R.string.no_device_connection_dialog_description,
                        R.string.try_again,
                        PersonalDetailsCallbackLambda(this),
                        R.string.cancel,
                        NoOpUnitAction,
                        false
                )
            }

            is TokenException -> {
                // The analytics event is logged before the dialog opens. The dialog is not
                // cancelable, and its dismissal is handled by the onDismissAction argument.
                analytics.logRegistrationEmailExists()
                prompts.showResourceDialogWithoutNeutral(R.string.cpc_token_error_dialog_title,
                        R.string.cpc_token_error_dialog_description,
                        R.string.cpc_token_error_dialog_positive,
                        { ClasspathScanAction(this, 0)() },
                        R.string.cancel,
                        cancelable = false,
                        onDismissAction = ActivityLambda(this, 1)
                )
            }

            is LimitExceededException -> {
                analytics.logRenreToFailDuplicateAccount()
                // Unlike the other cases, this uses showDialog with positive, negative and neutral
                // labels plus a cancel label and their handlers.
                prompts.showDialog(R.string.limit_exceeded_dialog_title,
                        R.string.limit_exceeded_dialog_description,
                        R.string.limit_exceeded_dialog_positive,
                        R.string.limit_exceeded_dialog_negative,
                        R.string.limit_exceeded_dialog_neutral,
                        RetryLambda(this, 1),
                        R.string.cancel,
                        null,
                        NoOpAction7.instance,
                        false,
                        ClickLambda(this, 1)
                )
            }

            else -> {
                prompts.showResourceDialogWithoutNeutral(R.string.generic_error_string,
                        R.string.generic_error_description,
                        R.string.try_again,
                        ResumeLambda(this, 1),
                        R.string.cancel,
                        StartLambda(this, 1),
                        false
                )
            }
        }
    }

    /**
     * The view contract this presenter drives. Int parameters carry resource-type annotations, so
     * lint can check that callers pass the right kind of resource id.
     */
    interface PersonalDetailsView {
        fun setFirstName(firstName: String)
        fun setLastName(lastName: String)
        fun setEmail(email: String)
        fun setPassword(password: String)
        fun setHeader(@StringRes titleRes: Int, @DrawableRes icon: Int)
        fun showContent()
        fun showFooter()
        fun showSpinner()
        fun hideSpinner()
        fun resetView()
        /**
         * Receives a view id; submitDetails passes fields.formHelper.firstInvalidId.
         */
        fun showErrorView(@IdRes focusedView: Int)
        fun showProgress()
        fun clearForm()
        fun hideProgress()
        fun clearErrors()
        fun focusFirstError()
        fun showPasswordMessage(message: String)
        fun showEmailMessage(message: String)
    }
}
