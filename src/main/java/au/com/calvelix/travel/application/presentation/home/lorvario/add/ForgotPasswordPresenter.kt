/*
 * Drives a card-adding screen that follows a flow tag (reset password, retrieve username, or any
 * other tag as the default) and switches between a typed-credentials path and an NFC reader path.
 * submitCredentials and completeFlow update the view, the toolbar and NFC reader mode, and record
 * the active path in currentStep; setDiscardPromptVisible, submitSavedCredentials and onResume
 * read that value to choose what happens next. Background work (card lookup, form state load and
 * account load) is built as RxJava observables, wrapped by schedulerProvider.createRequest and
 * collected in subscriptions, which onDestroy clears. Card scans arrive through authListener,
 * which is added to authManager in onResume and removed in onPause. flowTag must be set before
 * onResume, resolveTitle or setDiscardPromptVisible run, because each of them reads it with !!.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.add

import androidx.annotation.StringRes
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.ForgotPasswordDetails
import au.com.calvelix.travel.application.domain.models.LorvaRioInput
import au.com.calvelix.travel.application.domain.models.TripKey
import app.callbacks.lorvario.AddCardAttemptConsumer
import app.callbacks.lorvario.AddCardAttemptLoadFunction
import app.callbacks.lorvario.AddCardErrorConsumer
import app.callbacks.lorvario.AddCardResultConsumer
import app.callbacks.lorvario.AddCardRetryErrorConsumer
import app.callbacks.lorvario.IssuerResultRunnable
import app.callbacks.lorvario.LorvaRioAddConsumer
import app.callbacks.lorvario.LorvaRioAddErrorConsumer
import app.contracts.AccessibilityHelper as AccessibilityComponent
import app.contracts.AnalyticsComponent
import app.analytics3.ErrorPresenter as ErrorsComponent
import app.contracts.ExceptionLogger
import app.analytics3.LoadingOverlay as LoadingStateComponent
import app.contracts.ToolbarController as ToolbarComponent
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.ErrorPresenter
import app.analytics3.LoadingOverlay
import app.contracts.ToolbarController
import mvp.BasePresenter
import app.cardevents.CardEventRegistry
import app.ui.AppComponents as DispatcherSurface
import app.ui.CardView2 as NavigationSurface
import app.ui.NfcController
import app.ui.NfcTagHandler
import app.ui.ResourceProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import app.tasks.AddCardAttemptTask as AccountLoadTask
import app.tasks.AddCardTask
import app.tasks.StateLoader
import app.billing.OpalAccountService
import app.billing.PreferenceStore as PushFactory
import app.billing.RouteSearchSource
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Completable
import app.util.NetworkState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Presenter for the add-card screen in the reset-password, retrieve-username and default flows.
 */
class ForgotPasswordPresenter @Inject constructor(
        @JvmField val view: ForgotPasswordView,
        @JvmField val networkState: NfcController,
        schedulerProvider: ActivityTaskDispatcher,
        @JvmField val resourceProvider: ResourceProvider,
        @JvmField val progressTimer: NfcTagHandler,
        tokenStore: LoadingOverlay,
        screenTracker: ToolbarController,
        sessionTracker: ErrorPresenter,
        @JvmField val useCaseFactory: RouteSearchSource,
        @JvmField val repository: OpalAccountService,
        @JvmField val configRepository: PushFactory,
        @JvmField val authManager: CardEventRegistry,
        @JvmField val messageDisplay: AnalyticsComponent,
        focusHelper: AccessibilityAnnouncer,
        navigator: AppNavigator,
        @JvmField val errorReporter: ExceptionLogger) : BasePresenter() {

    /**
     * Each of these fields holds the matching constructor parameter, typed by its import alias.
     * The assignments compile only because each parameter type is assignable to its alias type.
     */
    @JvmField val schedulerProvider: DispatcherSurface = schedulerProvider
    @JvmField val tokenStore: LoadingStateComponent = tokenStore
    @JvmField val screenTracker: ToolbarComponent = screenTracker
    @JvmField val sessionTracker: ErrorsComponent = sessionTracker
    @JvmField val focusHelper: AccessibilityComponent = focusHelper
    @JvmField val navigator: NavigationSurface = navigator

    /**
     * A null flowTag makes onResume, resolveTitle and setDiscardPromptVisible throw
     * NullPointerException through !!, while submitCredentials treats null as the default flow.
     */
    @JvmField var flowTag: String? = null
    /**
     * This is true between onResume and onPause. submitCredentials and completeFlow toggle reader
     * mode only while it is true, and onResume shows its info message only when it is false.
     */
    @JvmField var resumed: Boolean = false
    @JvmField var pendingMessage: String? = null
    @JvmField var isRetry: Boolean = false
    /**
     * submitSavedCredentials replays the saved pendingFirstValue and pendingSecondValue. A
     * non-null first value also stops setDiscardPromptVisible from switching to the NFC path.
     */
    @JvmField var pendingFirstValue: String? = null
    @JvmField var pendingSecondValue: String? = null
    /**
     * A single instance is kept so that onPause removes the same object that onResume added.
     */
    @JvmField val authListener: AuthResultListener = AuthResultListener()
    /**
     * The scan listener sets this to 1 whenever a card is scanned.
     */
    @JvmField var resultState: Int = 0
    @JvmField var errorCount: Int = 0
    /**
     * Step is -1 before either path runs, 1 after submitCredentials and 0 after completeFlow.
     * setDiscardPromptVisible and onResume branch on this value.
     */
    @JvmField var currentStep: Int = -1
    /**
     * onDestroy clears this container, which disposes the pending requests and leaves the
     * container usable for new ones.
     */
    @JvmField val subscriptions: CompositeDisposable = CompositeDisposable()

    /**
     * Shows the typed-credentials path: passes the values, flowTag and isRetry to the view, then
     * adjusts errors and the submit button according to the flow.
     */
    fun submitCredentials(firstValue: String?, secondValue: String?) {
        this.view.sendCredentials(firstValue, this.flowTag, secondValue, this.isRetry)

        // Any tag other than the two named ones, including a null flowTag, takes this branch and
        // shows validation.
        if (this.flowTag != "TAG_FLOW_RESET_PASSWORD" && this.flowTag != "TAG_FLOW_RETRIEVE_USERNAME") {
            this.view.hideError()
            this.view.showValidation()
            this.view.enableSubmit()
        } else {
            this.view.clearErrors()

            if ("TAG_FLOW_RETRIEVE_USERNAME" == this.flowTag) {
                // Only the retrieve-username flow also shows a card-not-found message. Spreading
                // an empty array passes no format arguments.
                this.view.showMessage(this.resourceProvider.getString(R.string.regoOptions_message_forgotUsername_cardNotFound, *emptyArray<Any>()))
            }

            this.view.hideKeyboard()
            this.view.enableSubmit()
        }

        val toolbar = this.screenTracker
        toolbar.collapse()
        toolbar.showLoading()

        // Reader mode is stopped here only while resumed, because onPause stops it anyway.
        if (this.resumed) {
            this.progressTimer.stopReaderMode()
        }

        // Marks the credentials path as active, so a later setDiscardPromptVisible(false) can switch to
        // completeFlow.
        this.currentStep = 1
    }

    /**
     * Switches to the NFC path and undoes the toolbar collapse made by submitCredentials. Setting
     * step 0 also makes every later onResume restart reader mode.
     */
    fun completeFlow() {
        this.view.showUsername(this.flowTag)
        this.view.hideKeyboard()
        this.view.disableSubmit()
        this.view.hideError()
        val toolbar = this.screenTracker
        toolbar.resetTitle()
        toolbar.expand()

        if (this.resumed) {
            this.progressTimer.startReaderMode()
        }

        this.currentStep = 0
    }

    /**
     * Runs AddCardTask for the card on the IO scheduler and passes its false flag through
     * unchanged. Success goes to LorvaRioAddConsumer and failure to LorvaRioAddErrorConsumer, and
     * both receive the presenter and the card.
     */
    fun lookupCardDetails(cardInput: LorvaRioInput) {
        val useCases = this.useCaseFactory
        val source = Observable.fromCallable(AddCardTask(
                useCases.authRepository, useCases.lorvaRioRepository, cardInput, false)).subscribeOn(Schedulers.io())
        val disposable = this.schedulerProvider.createRequest(source).subscribe(
                LorvaRioAddConsumer(this, cardInput), LorvaRioAddErrorConsumer(this, cardInput))
        this.subscriptions.add(disposable)
    }

    /**
     * onStart calls this on every start, so each start adds one more StateLoader request to
     * subscriptions.
     */
    fun loadForm() {
        val useCases = this.useCaseFactory
        val loader = Observable.fromCallable(StateLoader(useCases.authRepository, useCases.lorvaRioRepository))
        val disposable = this.schedulerProvider.createRequest(loader).subscribe(AddCardResultConsumer(this), AddCardErrorConsumer(this))
        this.subscriptions.add(disposable)
    }

    override fun onStart() {
        loadForm()
    }

    override fun onDestroy() {
        this.subscriptions.clear()
    }

    /**
     * Reader mode is stopped here whatever the step, and the listener is removed, so no scans
     * reach the presenter while it is paused.
     */
    override fun onPause() {
        this.authManager.listeners.remove(this.authListener)
        this.progressTimer.stopReaderMode()
        this.resumed = false
    }

    /**
     * The listener is registered before anything else. The info message appears only on a resume
     * that follows a pause or on the first resume.
     */
    override fun onResume() {
        this.authManager.listeners.add(this.authListener)
        if (!this.resumed) {
            @StringRes val messageRes: Int
            // Reset password and retrieve username each have their own message, and any other tag
            // gets the place-tag message.
            messageRes = when (this.flowTag!!) {
                "TAG_FLOW_RESET_PASSWORD" -> R.string.regoOptions_message_resetPassword_noNfc
                "TAG_FLOW_RETRIEVE_USERNAME" -> R.string.regoOptions_message_forgotUsername_noNfc
                else -> R.string.regoOptions_message_placeTag_noNfc
            }
            this.messageDisplay.showInfo(this.resourceProvider.getString(messageRes))
        }
        // Reader mode restarts only when the NFC path (step 0) was active. At step -1 or step 1 it
        // stays off.
        if (this.currentStep == 0) {
            this.progressTimer.startReaderMode()
        }
        // This is set last so that the resumed check above sees the value from before this call.
        this.resumed = true
    }

    /**
     * Loads the account with AccountLoadTask, then flatMaps the result through
     * AddCardAttemptLoadFunction. Results go to AddCardAttemptConsumer and errors to
     * AddCardRetryErrorConsumer, and both receive the card.
     */
    fun validateCard(cardInput: LorvaRioInput) {
        // The account load and the step after AddCardAttemptLoadFunction both run on this
        // scheduler. Results are delivered on the one from AndroidSchedulers.mainThread().
        val io = Schedulers.io()
        val disposable = this.schedulerProvider.createRequest(
                Observable.fromCallable(AccountLoadTask(this.repository.accountRepo))
                        .subscribeOn(io)
        ).flatMap(AddCardAttemptLoadFunction(this))
                .subscribeOn(io)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        AddCardAttemptConsumer(this, cardInput), AddCardRetryErrorConsumer(this, cardInput))
        this.subscriptions.add(disposable)
    }

    /**
     * Uses the same three-way split on flowTag as onResume. The scan listener also uses the result
     * as the analytics label for scans and scan errors.
     */
    fun resolveTitle(): String {
        @StringRes val titleRes: Int = when (this.flowTag!!) {
            "TAG_FLOW_RESET_PASSWORD" -> R.string.regoOptions_title_resetPassword
            "TAG_FLOW_RETRIEVE_USERNAME" -> R.string.regoOptions_title_forgotUsername
            else -> R.string.regoOptions_title_tagPlaceholder
        }
        val title = this.resourceProvider.getString(titleRes)
        return title
    }

    fun setDiscardPromptVisible(show: Boolean) {
        // In the retrieve-username flow, both show and hide are ignored while tokenStore
        // shows loading.
        if (this.flowTag!! == "TAG_FLOW_RETRIEVE_USERNAME" && this.tokenStore.isLoadingShown()) {
            return
        }

        if (show) {
            this.view.showDiscardPrompt()
        } else {
            // Outside step 1 the discard prompt is simply closed. At step 1, with NFC present and
            // enabled and no saved first value, the screen moves to the NFC path instead.
            if (1 != this.currentStep) {
                this.view.hideDiscardPrompt()
            } else if (this.networkState.hasNfcFeature() && this.networkState.isNfcEnabled() && null == this.pendingFirstValue) {
                this.completeFlow()
            } else {
                this.view.hideDiscardPrompt()
            }
        }
    }

    /**
     * Saved credentials take priority. Without them, NFC is chosen when it is present and enabled;
     * otherwise the credentials path runs with null values. The NFC test is the same one
     * setDiscardPromptVisible uses, so both route the same way.
     */
    fun submitSavedCredentials() {
        val savedFirst = this.pendingFirstValue
        if (null != savedFirst) {
            submitCredentials(savedFirst, this.pendingSecondValue)
        } else if (this.networkState.hasNfcFeature() && this.networkState.isNfcEnabled()) {
            completeFlow()
        } else {
            submitCredentials(null, null)
        }
    }

    /** Network state of the device, set by the screen that builds this presenter. */
    lateinit var connectivity: NetworkState

    /** Screen views and the submit button's online/offline events are tracked with this. */
    @JvmField val analytics: AnalyticsComponent = messageDisplay

    /** Context and label of the tracked events: the flow and its title. */
    val trackingContext: String
        get() = flowTag ?: ""

    /**
     * This delegates to resolveTitle, so it throws in the same way when flowTag is null.
     */
    fun trackingLabel(): String = resolveTitle()

    /**
     * Starts a lookup request of the signed-out reset flows: the app's own (client credentials)
     * token is fetched first, and the observer of the request runs its task when it completes.
     */
    fun newRequest(): Observable<Unit> =
            Completable.fromCallable { this.repository.accountRepo.resetPassword() }.subscribeOn(Schedulers.io()).toObservable()

    /** Reloads one card from the server, so that a card just added shows its details. */
    fun refreshCard(serialNumber: String): Completable =
            Completable.fromCallable { this.useCaseFactory.lorvaRioRepository.getLorvaRio(serialNumber, true) }.subscribeOn(Schedulers.io())

    /** The card details shown for a known card are confirmed: the add flow goes on. */
    fun onCardDetailsComplete() {
        submitSavedCredentials()
    }

    /** The discard prompt was confirmed: the screen closes and the input is dropped. */
    fun onDialogConfirmed(save: Boolean) {
        this.navigator.close()
    }

    /** Unsaved input turns back into a discard prompt; otherwise the screen closes. */
    fun backPressed(hasChanges: Boolean) {
        if (hasChanges) {
            this.view.showDiscardPrompt()
        } else {
            this.navigator.close()
        }
    }

    /**
     * What this screen reports to analytics: the screen shown on resume, a card scanned in the
     * flow named by the title, and a failed scan in that flow.
     */
    private fun AnalyticsComponent.showInfo(message: String) = logScreenView(message)

    /**
     * showTitle logs the title as a screen view, just as showInfo logs its message. showError
     * sends a card_scan_error event whose only entry maps label to the title.
     */
    private fun AnalyticsComponent.showTitle(title: String) = logScreenView(title)

    private fun AnalyticsComponent.showError(title: String) =
            logAnalyticsEvent("card_scan_error", java.util.Collections.singletonMap("label", title))

    /**
     * The presenter calls these screen operations; submitCredentials passes isRetry as the
     * isComplete argument of sendCredentials.
     */
    interface ForgotPasswordView {
        fun showConfirmation()

        fun sendCredentials(firstValue: String?, flowTag: String?, secondValue: String?, isComplete: Boolean)

        fun fetchAccount(runnable: IssuerResultRunnable)

        fun showDetailsDialog(details: ForgotPasswordDetails, flowTag: String, cardInput: String?)

        fun showMessage(message: String)

        fun resetForm()

        fun hideKeyboard()

        fun showUsername(result: String?)

        fun showCardDetails(cardInput: LorvaRioInput)

        fun showNoNetwork()

        fun hideDiscardPrompt()

        fun showDiscardPrompt()

        fun showEmptyState()

        fun showDialog()

        fun showInfoMessage(message: String)

        fun showInfoDialog()

        fun showFormErrors()

        fun showRecoveryOptions()

        fun showHelp()

        fun clearErrors()

        fun hideError()

        fun showContent()

        fun finishScreen()

        fun showSuccess()

        fun showWarning(cardSerialNumber: String)

        fun restoreState()

        fun showRetryPrompt()

        fun disableSubmit()

        fun enableSubmit()

        fun showValidation()

        fun showRetryDialog()

        fun showUsernameError(message: String)
    }

    /**
     * As an inner class, this listener reads and writes presenter state. On a scan it sets
     * resultState, logs the title, and asks the view to fetch the account with an
     * IssuerResultRunnable that holds this listener and the scanned key. Both error callbacks log
     * the same card_scan_error event.
     */
    inner class AuthResultListener : CardEventRegistry.CardEventListener {
        /** The presenter this listener belongs to. */
        val outer: ForgotPasswordPresenter
            get() = this@ForgotPasswordPresenter

        override fun onCardScanned(result: TripKey) {
            resultState = 1
            val title = resolveTitle()
            messageDisplay.showTitle(title)
            view.fetchAccount(IssuerResultRunnable(this, result))
        }

        override fun onError(error: Exception) {
            messageDisplay.showError(resolveTitle())
        }

        override fun onScanError(error: Exception) {
            messageDisplay.showError(resolveTitle())
        }
    }

    /**
     * Being inner, each RequestState instance is tied to one presenter instance.
     */
    inner class RequestState {
        @JvmField var timestampMillis: Long = 0
        @JvmField var attempts: Int = 0
        @JvmField var label: String? = null
    }

    companion object {

        @JvmField
        val FLOW_NONE: Int = 0
        /**
         * One hour, that is 3,600,000 milliseconds.
         */
        @JvmField
        val SESSION_TIMEOUT_MS: Long = TimeUnit.HOURS.toMillis(1L)
    }
}
