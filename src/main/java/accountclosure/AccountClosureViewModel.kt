/*
 * Holds the state and actions of the account closure flow. Screens read uiStateView and eventFlow
 * and call the on-handlers, which change state through updateUiState or emit one-shot events.
 * Submitting builds a feedback enquiry from the stored names, email and username and sends it
 * through accountClosureUseCase. It then stores the returned case number and emits Dismiss; a
 * failure logs an analytics category and opens a retry dialog that resubmits. accountType picks
 * between this feedback path and SubmitAccountClosure, and the factory returns the injected view
 * model after a non-null check.
 */
package accountclosure

import app.ui.AppComponents
import app.ui.CardView2
import app.ui.ResourceProvider
import app.ui.compose.AlertDialogData
import app.contracts.AccessibilityHelper
import app.contracts.AnalyticsComponent
import app.tasks.OpalAccountInteractor
import app.billing.OpalAccountService
import app.di7.AppConfig
import app.error.CfsException
import app.error.FeedbackException
import app.error.NoConnectionException
import logging.Logger
import au.com.calvelix.travel.application.domain.models.Feedback
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.compose.runtime.mutableStateOf
import app.accountclosure.info.PolicyLinkHandler
import app.accountclosure.info.ProviderSelectionHandler
import app.accountclosure.info.TermsLinkHandler
import kotlin.jvm.optionals.getOrNull
import io.reactivex.rxjava3.disposables.CompositeDisposable

class AccountClosureViewModelFactory (
    private val module: AccountClosureModule,
    private val viewModelProvider: Provider<AccountClosureViewModel>
): Factory<AccountClosureViewModel> {

    /**
     * get() returns whatever the provider yields, and checkNotNullFromProvides throws if that is
     * null.
     */
    override fun get(): AccountClosureViewModel {
        val viewModel = viewModelProvider.get()
        return Preconditions.checkNotNullFromProvides(viewModel)
    }

}

/**
 * The injected collaborators are exposed so that helpers and composables that receive this view
 * model can reach resources, analytics and use cases through it.
 */
class AccountClosureViewModel @Inject constructor(
    internal val navigationSurface: CardView2,
    val resourcesSurface: ResourceProvider,
    internal val analyticsComponent: AnalyticsComponent,
    internal val accessibilityComponent: AccessibilityHelper,
    val accountClosureUseCase: OpalAccountInteractor,
    internal val accountUseCaseFactory: OpalAccountService,
    internal val appConfig: AppConfig,
    internal val dispatcherSurface: AppComponents,
) : ViewModel() {

    internal val uiStateFlow = MutableStateFlow(AccountClosureViewState())
    /**
     * This is the same MutableStateFlow, not a read-only view, so a caller that passes it to
     * updateUiState writes the live state.
     */
    val uiStateView = uiStateFlow
    /**
     * One extra slot with DROP_OLDEST means tryEmit never suspends or fails; an event not yet
     * taken is replaced by the next. Without replay, an event emitted while nothing collects is
     * lost.
     */
    internal val eventChannel = MutableSharedFlow<AccountClosureEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val eventFlow = eventChannel.asSharedFlow()

    /**
     * Defaults to OPAL_CONNECT, and the init step and both submit paths branch on whether it is
     * OPAL, so it needs its value before the init step runs.
     */
    var accountType = OpalProductType.OPAL_CONNECT

    /**
     * onCleared clears this, so Rx subscriptions added here end with the view model.
     */
    internal val disposables = CompositeDisposable()

    // Fields that are not passed keep their current value.
    fun updateUiState(
        uiStateFlow: MutableStateFlow<AccountClosureViewState>,
        title: String = uiStateFlow.value.title,
        isLoading: Boolean = uiStateFlow.value.isLoading,
        showManualCheck: Boolean = uiStateFlow.value.showManualCheck,
        isEligible: Boolean =  uiStateFlow.value.isEligible,
        username: String? = uiStateFlow.value.username,
        email: String? = uiStateFlow.value.email,
        firstName: String? = uiStateFlow.value.firstName,
        lastName: String? = uiStateFlow.value.lastName,
        accountClosureReasons: List<String> = uiStateFlow.value.accountClosureReasons,
        accountClosureReason: String? =  uiStateFlow.value.accountClosureReason,
        caseNumber: String? = uiStateFlow.value.caseNumber,
        alertDialogData: AlertDialogData? = uiStateFlow.value.alertDialogData,
        caseDetailsDescription: String? = uiStateFlow.value.caseDetailsDescription,
        helpRequest: String? = uiStateFlow.value.helpRequest,
        showAccountClosureReasonNotSelectedError: Boolean = uiStateFlow.value.showAccountClosureReasonNotSelectedError,
        accountClosureDescription: String? = uiStateFlow.value.accountClosureDescription,

        ) {
        // Each default is read from the passed flow before this copy, so a call writes every field
        // it was not given back unchanged.
        uiStateFlow.value = uiStateFlow.value.copy(
            title = title,
            isLoading = isLoading,
            showManualCheck = showManualCheck,
            isEligible = isEligible,
            username = username,
            email = email,
            firstName = firstName,
            lastName = lastName,
            accountClosureReasons = accountClosureReasons,
            accountClosureReason = accountClosureReason,
            accountClosureDescription = accountClosureDescription,
            caseNumber = caseNumber,
            alertDialogData = alertDialogData,
            caseDetailsDescription = caseDetailsDescription,
            helpRequest = helpRequest,
            showAccountClosureReasonNotSelectedError = showAccountClosureReasonNotSelectedError,
        )

        // Every change logs the whole new state at info level.
        Logger.i("value = ${uiStateFlow.value}")
    }

    /**
     * Sets the error title, records one analytics event keyed by screenName, then opens the error
     * dialog. Both dialog buttons restore the error title, and only the confirm button also calls
     * retryCallback.
     */
    internal fun showClosureFailure(e: Exception, screenName: String, retryCallback: () -> Unit) {
        val errorTitle = resourcesSurface.getString(R.string.error_title)

        updateUiState(
            uiStateFlow,
            title = errorTitle,
        )

        // Branches are tried in order and the first match wins; any other exception is recorded
        // through logEventWithStatusOther.
        when (e) {
            is NoConnectionException -> analyticsComponent.logEventNetworkError(screenName)
            is FeedbackException -> analyticsComponent.logEventServerError(screenName)
            is CfsException -> analyticsComponent.logEventBadRequest(screenName)
            else -> analyticsComponent.logEventWithStatusOther(screenName)
        }

        handleClosureError(e, {
            updateUiState(uiStateFlow, title = resourcesSurface.getString(R.string.error_title))
        }) {
            updateUiState(uiStateFlow, title = resourcesSurface.getString(R.string.error_title))
            retryCallback()
        }
    }

    /**
     * Only alertDialogData changes, through update on the latest state. The dialog's dismiss
     * request gets the same action as its dismiss button, and the message comes from
     * getErrorStringForException.
     */
    internal fun handleClosureError(
        e: Exception,
        onDismiss: () -> Unit,
        onRetry: () -> Unit
    ) {
        viewModelScope.launch {
            uiStateFlow.update { currentState ->
                currentState.copy(
                    alertDialogData = AlertDialogData(
                        title = resourcesSurface.getString(R.string.error_title),
                        message = resourcesSurface.getErrorStringForException(e),
                        showDialog = true,
                        dismissButtonText = resourcesSurface.getString(R.string.ok),
                        confirmButtonText = resourcesSurface.getString(R.string.retry),
                        dismissButtonAction = onDismiss,
                        confirmButtonAction = onRetry,
                        onDismissRequest = onDismiss
                    )
                )
            }
        }
    }

    /**
     * The contact fields are read at call time, and a retry calls this again, so the retry uses
     * whatever the state holds at that moment.
     */
    fun submitAccountClosure() {
        val username = uiStateFlow.value.username
        val email = uiStateFlow.value.email

        // An Opal account uses the success title as the message heading, and any other type uses
        // the logger title.
        val message = resourcesSurface.getString(
            if (accountType == OpalProductType.OPAL) {
                R.string.account_closure_success_title
            } else {
                R.string.account_closure_logger_title
            }
        )

        val messageDetail = resourcesSurface.getString(R.string.opal_account_closure_logger_message, email ?: "")
        // Example: with a null or empty username the email stands as the account, and with
        // username set the username does. If both are missing, account is null.
        val account = if (username.isNullOrEmpty()) email else username

        val details = resourcesSurface.getString(R.string.opal_logger_details_title, account)
        // The text is the heading, a blank line, the details line, then the message detail on the
        // next line.
        val messageComplete = "$message\n\n$details\n$messageDetail"

        val feedback = Feedback().apply {
            type = "Enquiry"
            mode = "Opal App"
            firstName = uiStateFlow.value.firstName
            surname = uiStateFlow.value.lastName
            this.email = uiStateFlow.value.email
            description = messageComplete
        }
        // The announcement and the progress title both go out before the network call, so screen
        // readers and the title report loading while it waits.
        viewModelScope.launch {
            accessibilityComponent.announce(
                resourcesSurface.getText(
                    R.string.account_closure_progress_loading
                )
            )
            updateUiState(
                uiStateFlow,
                title = resourcesSurface.getString(R.string.account_closure_progress_loading)
            )

            val eventName = "opal_closure"
            try {
                // The response is an Optional, and an empty one still counts as success but leaves
                // caseNumber null.
                val response = accountClosureUseCase.submitFeedback(feedback)
                analyticsComponent.logEventSuccess(eventName)

                updateUiState(
                    uiStateFlow,
                    title = resourcesSurface.getString(R.string.account_closure_success_title),
                    caseNumber = response.getOrNull()?.caseNumber,
                )
                // Dismiss goes out only after the case number is already in state.
                eventChannel.tryEmit(AccountClosureEvent.Dismiss)
            } catch (e: Exception) {
                // The retry calls submitAccountClosure afresh, rebuilding the feedback and
                // repeating the loading step.
                showClosureFailure(e, eventName) {
                    submitAccountClosure()
                }
            }
        }
    }

    /**
     * Each handler builds a fresh helper around this view model and runs it at once, and no helper
     * is kept.
     */
    fun onTermsOfUseClicked() = TermsLinkHandler(this).invoke()

    fun onPrivacyPolicyClicked() = PolicyLinkHandler(this).invoke()

    fun onAccountClosureConfirmationSubmit() = ProviderSelectionHandler(this).invoke()

    fun onAccountClosureReasonSelected(reason: String) = AccountClosureReasonSelectedLambda(this).invoke(reason)

    // The typed description is kept with the reason before the confirm step checks a reason was picked.
    fun onConfirmReasonClicked(accountClosureDescription: String) {
        updateUiState(uiStateFlow, accountClosureDescription = accountClosureDescription)
        // The helper gets a new state holder seeded with the description, not a live link to the
        // text field.
        AccountClosureConfirmLambda(this, mutableStateOf(accountClosureDescription)).invoke()
    }

    // Card used recently: the closure cannot be checked online, so the not-eligible section shows.
    fun onRequestDetailsConfirm() = updateUiState(uiStateFlow, showManualCheck = false, isEligible = false)

    // Card not used recently: the closure request form shows.
    fun onRequestDetailsDecline() = updateUiState(uiStateFlow, showManualCheck = false, isEligible = true)

    // Unsure counts as used recently.
    fun onRequestDetailsUnsure() = updateUiState(uiStateFlow, showManualCheck = false, isEligible = false)

    // Only an eligible account goes on to close; a not-eligible one leaves the flow through ShowError.
    fun onRequestDetailsIneligibleSubmitted() {
        if (uiStateFlow.value.isEligible) {
            eventChannel.tryEmit(AccountClosureEvent.CloseAccountClosure)
        } else {
            eventChannel.tryEmit(AccountClosureEvent.ShowError)
        }
    }

    // An Opal account closes through a feedback case; a connect account through its closure request.
    fun onRequestDetailsSubmit() {
        if (accountType == OpalProductType.OPAL) {
            submitAccountClosure()
        } else {
            // The connect path runs SubmitAccountClosure in a coroutine, with this view model as
            // its only input.
            viewModelScope.launch { SubmitAccountClosure(this@AccountClosureViewModel)() }
        }
    }

    override fun onCleared() {
        // Clearing happens before super.onCleared, so Rx work stops as the view model is
        // discarded.
        disposables.clear()
        super.onCleared()
    }

}

// A lost connection gets its own message; every other failure the generic one.
private fun ResourceProvider.getErrorStringForException(e: Exception): String =
    if (e is NoConnectionException) getString(R.string.no_internet_message) else getString(R.string.generic_error_dialog_message)
