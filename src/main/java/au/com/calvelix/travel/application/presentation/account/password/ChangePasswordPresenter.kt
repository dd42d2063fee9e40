/*
 * Runs the password change request and reports its outcome to the screen. The activity assigns the
 * three validators and registers them in viewStateStore. changePassword reads the current and new
 * values from those validators, shows progress, and runs ChangePasswordTask on the io scheduler
 * through asyncRunner. Completion and failure both restore the account title and hide loading.
 * Errors are then split into a wrong current password, a session failure and everything else,
 * which gets a retry action. The latest subscription is held in disposable and is disposed on
 * destroy or when a new request starts.
 */
package au.com.calvelix.travel.application.presentation.account.password

import io.reactivex.rxjava3.core.Observable
import au.com.calvelix.travel.application.R
import app.contracts.AnalyticsComponent
import app.analytics3.AccessibilityAnnouncer as Announcer
import app.analytics3.ErrorPresenter as ErrorHandler
import app.analytics3.LoadingOverlay as ProgressIndicator
import app.contracts.ToolbarController as TitleDisplay
import app.error.RetryException
import app.error.SessionException
import app.format.ValidatorGroup
import passwordactions.CompletionHandler
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import mvp.BasePresenter
import io.reactivex.rxjava3.core.Observer
import app.ui.CardView2 as MessageDisplayer
import app.ui.ResourceProvider
import app.ui.AppComponents as TaskRunner
import app.tasks.ChangePasswordTask
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.ErrorPresenter
import app.analytics3.LoadingOverlay
import app.contracts.ToolbarController
import app.billing.OpalAccountService
import app.validation.PasswordConfirmField
import app.validation.PasswordField
import app.validation.RequiredTextField
import javax.inject.Inject

class ChangePasswordPresenter @Inject constructor(
    val view: ChangePasswordView,
    messageDisplayer: AppNavigator,
    val resources: ResourceProvider,
    toolbar: ToolbarController,
    private val changePasswordUseCase: OpalAccountService,
    asyncRunner: ActivityTaskDispatcher,
    errorHandler: ErrorPresenter,
    snackbarDisplay: AccessibilityAnnouncer,
    progressIndicator: LoadingOverlay,
    val analytics: AnalyticsComponent
): BasePresenter() {

    /**
     * Each injected dependency is kept under the aliased type imported above, which is the type it
     * is used through.
     */
    private val messageDisplayer: MessageDisplayer = messageDisplayer
    private val toolbar: TitleDisplay = toolbar
    private val asyncRunner: TaskRunner = asyncRunner
    private val errorHandler: ErrorHandler = errorHandler
    private val snackbarDisplay: Announcer = snackbarDisplay
    /**
     * Public because the activity reads isLoadingShown in onBackPressed to ignore back while
     * loading.
     */
    val progressIndicator: ProgressIndicator = progressIndicator

    /**
     * Handle for the running request. It is cleared on completion or error, and disposed on
     * destroy or when a new request starts.
     */
    private var disposable: io.reactivex.rxjava3.disposables.Disposable? = null
    /**
     * These three are assigned by the activity's bindViews. changePassword throws if it is called
     * before that.
     */
    lateinit var currentPasswordValidator: RequiredTextField
    lateinit var newPasswordValidator: PasswordField
    lateinit var passwordRulesValidator: PasswordConfirmField
    /**
     * Reruns the whole request.
     */
    private val retryAction = Runnable { changePassword() }

    val viewStateStore = ValidatorGroup()

    override fun onDestroy() {
        disposable?.dispose()
    }

    override fun onResume() {
    }

    /**
     * Any request still running is disposed before the new one starts, so only the latest result
     * reaches the handlers below.
     */
    fun changePassword() {
        progressIndicator.showProgress()
        toolbar.setTitle(R.string.account_password_title)
        val text = resources.getText(R.string.account_password_title)
        snackbarDisplay.announce(text)

        disposable?.let {
            it.dispose()
            disposable = null
        }

        // A null validator value becomes an empty string, so the task always receives two non-null
        // passwords.
        val currentPassword: String = currentPasswordValidator.value ?: ""
        val newPassword: String = newPasswordValidator.value ?: ""

        // The task object is the callable, and subscribeOn moves its work onto the io scheduler.
        // asyncRunner.createRequest wraps the stream before this presenter subscribes.
        Observable.fromCallable(
                ChangePasswordTask(
                        changePasswordUseCase.accountRepo,
                        currentPassword,
                        newPassword
                )
        ).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).let {
            asyncRunner.createRequest(it).subscribe(object : Observer<Unit> {
                override fun onSubscribe(disposable: io.reactivex.rxjava3.disposables.Disposable) {
                    // Stored so that onDestroy, or a later changePassword, can cancel this
                    // request.
                    this@ChangePasswordPresenter.disposable = disposable
                }

                override fun onNext(result: Unit) {
                    // After success, the low balance notification call is subscribed with
                    // CompletionHandler as its error fallback. Its result is not kept.
                    io.reactivex.rxjava3.internal.operators.observable.ObservableOnErrorNext(changePasswordUseCase.subscribeLowBalanceNotifications(), CompletionHandler()).subscribe()
                }

                override fun onComplete() {
                    // The completion and error paths both clear the handle, restore the account
                    // title and call hideLoading.
                    disposable = null
                    toolbar.setTitle(R.string.title_my_account)
                    progressIndicator.hideLoading()
                    val text = resources.getString(R.string.account_password_changed)
                    messageDisplayer.copyToClipboard(text)
                }

                override fun onError(exception: Throwable) {
                    disposable = null
                    toolbar.setTitle(R.string.title_my_account)
                    progressIndicator.hideLoading()
                    // RetryException marks the current password field as wrong, with no retry.
                    // SessionException repeats the notification call and clears the form. Anything
                    // else goes to errorHandler with retryAction, which reruns changePassword with
                    // whatever values the validators hold at that moment.
                    when (exception) {
                        is RetryException -> currentPasswordValidator.setError(R.string.account_password_tile_current_password_error_wrong_value)
                        is SessionException -> {
                            io.reactivex.rxjava3.internal.operators.observable.ObservableOnErrorNext(changePasswordUseCase.subscribeLowBalanceNotifications(), CompletionHandler()).subscribe()
                            messageDisplayer.clearForm()
                        }
                        else -> errorHandler.reportError(exception, retryAction)
                    }
                }
            })
        }
    }

    interface ChangePasswordView {
        fun showNewPasswordHelper()
        fun hideNewPasswordHelper()
        fun showCurrentPasswordHelper()
        fun hideCurrentPasswordHelper()
    }
}
