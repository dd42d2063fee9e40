/*
 * Drives a reset-password screen. onCreate reads the forgot-password details and card values from
 * a Bundle, onStart loads the secret question list, and checkResetAllowed reads the stored attempt
 * count and timestamp. submitReset copies the two inputs into the details, submits them, and
 * branches on how the request ended. Every Observable passes through rxTransformer.transform
 * before it is subscribed. Most subscriptions go into disposables, which onDestroy disposes.
 * onCreate must have supplied the details, and the lateinit inputs must be assigned, before
 * submitReset runs.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.add

import android.os.Bundle
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.models.ForgotPasswordDetails
import au.com.calvelix.travel.application.domain.models.StringPair
import app.callbacks.lorvario.IgnoreErrorConsumer
import app.callbacks.lorvario.LorvaRioAddObserver
import app.callbacks.lorvario.ResetAttemptStateFunction
import app.callbacks.lorvario.ResetPasswordAttemptConsumer
import app.callbacks.lorvario.ResetRetryConsumer
import app.callbacks.lorvario.SwitchRunnable
import app.callbacks.lorvario.UnitCombineFunction
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import app.navigation.ActivityTaskDispatcher as SchedulerComponents
import app.navigation.AppNavigator as SnackbarView
import app.contracts.AccessibilityHelper
import app.contracts.AnalyticsComponent
import app.contracts.ErrorReporter
import app.contracts.LocationTracker
import app.contracts.ToolbarController
import app.error.AccessForbiddenException
import app.error.BusinessErrorException
import app.error.ClientErrorException
import app.format.ValidatorGroup
import mvp.BasePresenter
import app.billing.OpalAccountService
import app.billing.PreferenceStore as ResetAttemptsStore
import app.tasks.LookupTask
import app.tasks.LookupTask2 as ReadAttemptsTask
import app.tasks.LookupTask as ReadTimestampTask
import app.tasks.SubmitForgotPasswordTask
import app.tasks.SecretQuestionListTask
import app.ui.AppComponents
import app.ui.CardView2
import app.ui.ResourceProvider
import app.validation.PasswordConfirmField
import app.validation.PasswordField
import app.validation.RequiredTextField
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.ErrorPresenter as ErrorDialogReporter
import app.analytics3.LoadingOverlay as ProgressIndicator
import app.analytics3.ToolbarController as ToolbarView
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Each injected dependency is copied into a public field, often typed as a broader interface than
 * the constructor parameter.
 */
class ResetPasswordFragment
@Inject
constructor(
    navigator: ResetPasswordNavigator,
    rxTransformer: SchedulerComponents,
    errorHandler: ErrorDialogReporter,
    progressView: ProgressIndicator,
    appNavigator: SnackbarView,
    opalAccountService: OpalAccountService,
    preferences: ResetAttemptsStore,
    accessibilityHelper: AccessibilityAnnouncer,
    analytics: AnalyticsComponent,
    toolbar: ToolbarView,
    resources: ResourceProvider
) : BasePresenter() {

    // @JvmField exposes each value as a plain Java field with no getter, so code that receives
    // this presenter can read it directly.
    @JvmField
    val navigator: ResetPasswordNavigator = navigator
    @JvmField
    val resources: ResourceProvider = resources
    @JvmField
    val opalAccountService: OpalAccountService = opalAccountService
    @JvmField
    val preferences: ResetAttemptsStore = preferences
    @JvmField
    val errorHandler: ErrorReporter = errorHandler
    @JvmField
    val rxTransformer: AppComponents = rxTransformer
    @JvmField
    val progressView: LocationTracker = progressView
    @JvmField
    val analytics: AnalyticsComponent = analytics
    @JvmField
    val accessibilityHelper: AccessibilityHelper = accessibilityHelper
    @JvmField
    val toolbar: ToolbarController = toolbar
    @JvmField
    val appNavigator: CardView2 = appNavigator

    @JvmField
    val validatorGroup = ValidatorGroup()

    /** Set once the password was reset: back then shows the success dialog. */
    @JvmField
    val stateHolder = ResetState()
    // Holds the subscriptions from checkResetAllowed, the submit observer and recordResetAttempt;
    // once disposed, anything added later is disposed at once.
    @JvmField
    val disposables: io.reactivex.rxjava3.disposables.CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    // Starts at INIT_RESET_ATTEMPTS (0); recordResetAttempt writes this value plus one, so 0 is
    // stored as 1.
    @JvmField
    var resetAttempts: Int = INIT_RESET_ATTEMPTS

    // submitReset reads these inputs without a null check; using them before assignment throws
    // UninitializedPropertyAccessException.
    lateinit var cardNumberInput: RequiredTextField
    lateinit var cardCscInput: PasswordField
    lateinit var cardVerifier: PasswordConfirmField
    @JvmField
    var cards: List<StringPair>? = null
    @JvmField
    var forgotPasswordDetails: ForgotPasswordDetails? = null
    @JvmField
    var lorvaRioNumber: String? = null
    @JvmField
    var lorvaRioCsc: String? = null


    // fromCallable runs the list task on the io scheduler, and CardTypeListObserver receives its
    // result with this presenter.
    override fun onStart() {
        val source = io.reactivex.rxjava3.core.Observable.fromCallable(SecretQuestionListTask(opalAccountService.api))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        rxTransformer.transform(source).subscribe(CardTypeListObserver(this))
    }

    override fun onCreate(savedState: Bundle?) {
        // savedState holds the screen's intent extras; without them forgotPasswordDetails, lorvaRioNumber
        // and lorvaRioCsc stay null.
        if (savedState != null) {
            // The three keys must match the extras the screen was started with; a missing key
            // leaves that field null.
            forgotPasswordDetails = savedState.getParcelable<ForgotPasswordDetails>("KEY_FORGOT_PASSWORD_DETAILS")
            lorvaRioNumber = savedState.getString("KEY_OPAL_CARD_NUMBER")
            lorvaRioCsc = savedState.getString("KEY_OPAL_CARD_CSC")
        }
    }

    override fun onDestroy() {
        // Cancels every subscription added so far, including a submit request still in flight.
        disposables.dispose()
        disposables.clear()
    }

    override fun onResume() {
        // Logs the screen view under the text of a string resource, not under a fixed event name.
        analytics.logScreen(resources.getString(R.string.msg_added_card_without_cards))
    }


    /** Loads the stored reset attempt count together with the time of the last attempt. **/
    fun checkResetAllowed() {
        val store = preferences
        val scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()
        // zip pairs the first value of each read and passes both to ResetAttemptStateFunction. If
        // either read fails, ResetRetryConsumer receives the error; in RxJava 3 a null from a
        // callable also counts as a failure.
        disposables.add(
            rxTransformer.transform(
                io.reactivex.rxjava3.core.Observable.zip(
                    io.reactivex.rxjava3.core.Observable.fromCallable(ReadAttemptsTask(store.storage, "KEY_RESET_PASSWORD_ATTEMPTS"))
                        .subscribeOn(scheduler)
                    ,
                    io.reactivex.rxjava3.core.Observable.fromCallable(ReadTimestampTask(store.storage, "KEY_RESET_PASSWORD_TIMESTAMP")).subscribeOn(
                        scheduler)
                    , ResetAttemptStateFunction(this)
                ))
                .subscribe(ResetPasswordAttemptConsumer(this),
                    ResetRetryConsumer(this)))
    }

    // Restores the idle title and hides the spinner; both the success path and the error path call
    // it.
    fun resetUi() {
        toolbar.setTitle(R.string.reset_password_toolbar_title)
        progressView.hideLoading()
    }

    fun submitReset() {
        // Configure Details Entered
        val details = forgotPasswordDetails!!
        // A null field value becomes an empty string, so the request always carries non-null
        // strings.
        details.secretAnswer = (cardNumberInput.value ?: "")
        details.password = (cardCscInput.value ?: "")

        // Loading is shown and announced to TalkBack before the request starts, and resetUi clears
        // it once the request ends.
        progressView.showLoading()
        toolbar.setTitle(R.string.reset_password_toolbar_title_loading)
        val loadingResetPwdAnnouncement: CharSequence = resources.getText(R.string.reset_password_toolbar_title_loading)
        accessibilityHelper.announce(loadingResetPwdAnnouncement) // announce to user for TalkBack
        // Reset Password
        val operationResultDirty = io.reactivex.rxjava3.core.Observable.fromCallable(SubmitForgotPasswordTask(opalAccountService.api, forgotPasswordDetails!!))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        rxTransformer.transform(operationResultDirty)
            .subscribe(object : io.reactivex.rxjava3.core.Observer<Unit> {
                override fun onSubscribe(disposable: io.reactivex.rxjava3.disposables.Disposable) {
                    disposables.add(disposable)
                }

                // Emitted values are ignored; only onComplete marks success.
                override fun onNext(value: Unit) {
                }

                // A successful reset counts as an attempt, and the success flag is set before
                // resetUi runs.
                override fun onComplete() {
                    recordResetAttempt(this@ResetPasswordFragment)
                    stateHolder.isSuccess = true
                    analytics.logResetSuccess()
                    appNavigator.copyToClipboard(resources.getString(R.string.a11y_title_password_reset_complete))
                    LogInstrumentation.d("Reset Password", "Completed!")
                    resetUi()
                }

                // The failure is logged and the UI reset before branching, so the forbidden branch
                // turns loading back on after resetUi hid it.
                override fun onError(e: Throwable) {
                    analytics.logResetFailure()
                    resetUi()
                    when (e) {
                        is AccessForbiddenException -> {
                            recordResetAttempt(this@ResetPasswordFragment)
                            progressView.showLoading()
                            toolbar.setTitle(R.string.reset_password_toolbar_title_loading)
                            val loadingResetPwdAnnouncement: CharSequence = resources.getText(R.string.reset_password_toolbar_title_loading)
                            accessibilityHelper.announce(loadingResetPwdAnnouncement) // announce to user for TalkBack
                            val operationResultClean = opalAccountService.syncAccount()
                            rxTransformer.transform(operationResultClean)
                                .subscribe(LorvaRioAddObserver(this@ResetPasswordFragment))
                        }
                        is BusinessErrorException -> {
                            recordResetAttempt(this@ResetPasswordFragment)
                            navigator.showAccountLocked()
                        }
                        is ClientErrorException -> {
                            recordResetAttempt(this@ResetPasswordFragment)
                            navigator.showCardInvalid()
                        }
                        else -> errorHandler.reportError(e, SwitchRunnable(this@ResetPasswordFragment, 0))
                    }
                }
            })
    }

    /** What this screen reports to analytics: the screen shown, and how a reset request ended. */
    private fun AnalyticsComponent.logScreen(message: String) = logScreenView(message)

    // Both events carry an empty parameter map, so only the event name tells success from failure.
    private fun AnalyticsComponent.logResetSuccess() = logAnalyticsEvent("reset_password_success", emptyMap<String, Any>())

    private fun AnalyticsComponent.logResetFailure() = logAnalyticsEvent("reset_password_failure", emptyMap<String, Any>())

    // Pairs an attempt count with a timestamp held as a Long.
    inner class ResetAttempts {
        @JvmField
        var attempts: Int = 0
        @JvmField
        var timestamp: Long = 0
    }

    // Holds one mutable flag that submitReset sets on success.
    class ResetState {
        @JvmField
        var isSuccess: Boolean = false
    }

    // Implemented by the view; the presenter calls it to change what the screen shows.
    interface ResetPasswordNavigator {
        fun showResetForm()
        fun showCardInvalid()
        fun showResetSuccess()
        fun showAccountLocked()
        fun showResetLimitReached()
        fun hideKeyboard()
        fun closeScreen()
        fun initLorvaRioService(value: String)
        fun showPasswordMismatch()
        fun isFormValid(): Boolean
        fun clearPasswordFields()
        fun showCardExpired()
        fun showCardBlocked()
        fun showNetworkError()
        fun showLoading()
        fun hideLoading()
        fun showMessage(message: String?)
        fun navigateBack()
        fun isCardLinked(): Boolean
    }

    companion object {

        /**
         * One hour, or 3,600,000 milliseconds.
         */
        @JvmField
        val RESET_WINDOW_MILLIS: Long = TimeUnit.HOURS.toMillis(1)
        const val INIT_RESET_ATTEMPTS = 0

        /** State value read when a best-effort write fails; nothing else changes. */
        const val ERROR_STATE = 0

        /** Stores the incremented attempt count and the current time, ignoring any error. **/
        @JvmStatic
        fun recordResetAttempt(presenter: ResetPasswordFragment) {
            // For example, a resetAttempts value of 2 writes 3.
            val newResetAttempts = presenter.resetAttempts + 1
            val store = presenter.preferences
            // zip waits for both writes and combines them with UnitCombineFunction; the timestamp
            // is the current time in epoch milliseconds.
            val saveAttempts = io.reactivex.rxjava3.core.Observable.zip(
                store.saveAttempts(newResetAttempts, "KEY_RESET_PASSWORD_ATTEMPTS"),
                store.saveTimestamp(Date().time, "KEY_RESET_PASSWORD_TIMESTAMP"), UnitCombineFunction())
            val transformed = presenter.rxTransformer.transform(saveAttempts)
            // Errors are passed to IgnoreErrorConsumer both in doOnError and in the subscribe
            // error handler, and a successful write does nothing further.
            val disposable = transformed.doOnError(IgnoreErrorConsumer()).subscribe({ }, IgnoreErrorConsumer())
            // Adding the write to disposables lets onDestroy cancel it if it is still pending.
            presenter.disposables.add(disposable)
        }
    }
}
