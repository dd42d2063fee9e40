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
import kotlin.jvm.optionals.getOrNull
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Dagger factory that takes each view model from the provider; checkNotNullFromProvides throws if
 * the provider yields null.
 */
class AccountClosureViewModelFactory (
    private val module: AccountClosureModule,
    private val viewModelProvider: Provider<AccountClosureViewModel>
): Factory<AccountClosureViewModel> {

    override fun get(): AccountClosureViewModel {
        val viewModel = viewModelProvider.get()
        return Preconditions.checkNotNullFromProvides(viewModel)
    }

}

class AccountClosureViewModel @Inject constructor(
    private val navigationSurface: CardView2,
    val resourcesSurface: ResourceProvider,
    private val analyticsComponent: AnalyticsComponent,
    private val accessibilityComponent: AccessibilityHelper,
    val accountClosureUseCase: OpalAccountInteractor,
    private val accountUseCaseFactory: OpalAccountService,
    private val appConfig: AppConfig,
    private val dispatcherSurface: AppComponents,
) : ViewModel() {

    /**
     * uiStateView is this same MutableStateFlow, so composables can pass it to updateUiState and
     * write the state directly.
     */
    private val uiStateFlow = MutableStateFlow(AccountClosureViewState())
    val uiStateView = uiStateFlow
    /**
     * Replay is 0, so an event emitted with no collector is lost. With a slow collector only the
     * newest pending event is kept, and tryEmit never suspends or fails.
     */
    private val eventChannel = MutableSharedFlow<AccountClosureEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val eventFlow = eventChannel.asSharedFlow()

    var accountType = OpalProductType.OPAL_CONNECT

    private val disposables = CompositeDisposable()

    // Fields that are not passed keep their current value.
    fun updateUiState(
        uiState: MutableStateFlow<AccountClosureViewState>,
        title: String = uiState.value.title,
        isLoading: Boolean = uiState.value.isLoading,
        showManualCheck: Boolean = uiState.value.showManualCheck,
        isEligible: Boolean =  uiState.value.isEligible,
        username: String? = uiState.value.username,
        email: String? = uiState.value.email,
        firstName: String? = uiState.value.firstName,
        lastName: String? = uiState.value.lastName,
        accountClosureReasons: List<String> = uiState.value.accountClosureReasons,
        accountClosureReason: String? =  uiState.value.accountClosureReason,
        caseNumber: String? = uiState.value.caseNumber,
        alertDialogData: AlertDialogData? = uiState.value.alertDialogData,
        caseDetailsDescription: String? = uiState.value.caseDetailsDescription,
        helpRequest: String? = uiState.value.helpRequest,
        showAccountClosureReasonNotSelectedError: Boolean = uiState.value.showAccountClosureReasonNotSelectedError,
        accountClosureDescription: String? = uiState.value.accountClosureDescription,

        ) {
        uiState.value = uiStateFlow.value.copy(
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

        Logger.i("value = ${uiState.value}")
    }

    /**
     * Sets the error title, records one analytics event per failure kind, then shows a dialog
     * whose retry reruns retryCallback.
     */
    private fun showClosureFailure(e: Exception, screenName: String, retryCallback: () -> Unit) {
        val errorTitle = resourcesSurface.getString(R.string.error_title)

        updateUiState(
            uiStateFlow,
            title = errorTitle,
        )

        // Branches are tried in order and the first match wins; any other exception is recorded
        // through K2.
        when (e) {
            is NoConnectionException -> analyticsComponent.k(screenName)
            is FeedbackException -> analyticsComponent.S(screenName)
            is CfsException -> analyticsComponent.X4(screenName)
            else -> analyticsComponent.K2(screenName)
        }

        // Dismiss only resets the title. Retry resets it and then runs the callback.
        handleClosureError(e, {
            updateUiState(uiStateFlow, title = resourcesSurface.getString(R.string.error_title))
        }) {
            updateUiState(uiStateFlow, title = resourcesSurface.getString(R.string.error_title))
            retryCallback()
        }
    }

    private fun handleClosureError(
        e: Exception,
        onDismiss: () -> Unit,
        onRetry: () -> Unit
    ) {
        viewModelScope.launch {
            // update copies from the latest state atomically, so the title written just before is
            // kept.
            uiStateFlow.update { currentState ->
                currentState.copy(
                    alertDialogData = AlertDialogData(
                        title = resourcesSurface.getString(R.string.error_title),
                        description = resourcesSurface.getErrorStringForException(e),
                        buttonText1 = resourcesSurface.getString(R.string.ok),
                        buttonText2 = resourcesSurface.getString(R.string.retry),
                        onClickButton1 = onDismiss,
                        onClickButton2 = onRetry
                    )
                )
            }
        }
    }

    /**
     * The message is built from the state at call time, so a retry picks up any fields changed
     * since.
     */
    fun submitAccountClosure() {
        val username = uiStateFlow.value.username
        val email = uiStateFlow.value.email

        val message = resourcesSurface.getString(
            if (accountType == OpalProductType.OPAL) {
                R.string.account_closure_success_title
            } else {
                R.string.account_closure_logger_title
            }
        )

        // A null email is formatted as an empty string here.
        val messageDetail = resourcesSurface.getString(R.string.opal_account_closure_logger_message, email ?: "")
        // Falls back to email when username is null or empty. Both can be null.
        val account = if (username.isNullOrEmpty()) email else username

        val details = resourcesSurface.getString(R.string.opal_logger_details_title, account)
        // Example: "Title\n\nDetails: jo\nDetail line" puts a blank line after the title, then the
        // details and the detail lines.
        val messageComplete = "$message\n\n$details\n$messageDetail"

        val feedback = Feedback().apply {
            appName = "Opal App"
            category = "Enquiry"
            isAccountClosure = true
            firstName = uiStateFlow.value.firstName
            lastName = uiStateFlow.value.lastName
            email = uiStateFlow.value.email
            message = messageComplete
        }
        viewModelScope.launch {
            // The loading text is announced before the title changes, so screen-reader users hear
            // progress first.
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
                // response is an Optional, so caseNumber becomes null when it is empty.
                val response = accountClosureUseCase.submitFeedback(feedback)
                analyticsComponent.V1(eventName)

                updateUiState(
                    uiStateFlow,
                    title = resourcesSurface.getString(R.string.error_title),
                    caseNumber = response.getOrNull()?.caseNumber,
                )
                // The dismiss event is emitted only after caseNumber is stored, so the next screen
                // can read it.
                eventChannel.tryEmit(AccountClosureEvent.Dismiss)
            } catch (e: Exception) {
                showClosureFailure(e, eventName) {
                    // A retry rebuilds and resubmits the whole request.
                    submitAccountClosure()
                }
            }
        }
    }

    override fun onCleared() {
        // Disposables are released before the base class finishes clearing.
        disposables.clear()
        super.onCleared()
    }

}
