/*
 * Keeps the welcome screen's state in one StateFlow and turns user events into state changes. Most
 * events set a one-shot uiEvents effect, often with a URL, for the screen to act on. The launch
 * event runs the opt-in use case and maps its result or exception to success or an alert. The
 * alert buttons are action objects that call back into onUserEvent. Bottom sheet details are plain
 * properties kept outside the flow.
 */
package auth.signin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.EventTracker
import origin.AuthOrigin
import app.auth.profile.RemoteConfigGateway
import app.auth.profile.ServiceMarketingOptIn
import kotlinx.coroutines.launch
import app.flow.MutableStateFlow
import app.flow.StateFlow
import app.flow.asStateFlow
import logging.Logger2
import app.network.NetworkException
import app.strings.StringFormatter
import compose.ComposeIllegalStateException
import compose.ComposeStateException
import javax.inject.Inject
import result.Result2
import app.auth.signin.format
import app.ui.compose.AlertDialogData

/**
 * Implementation of [ViewModel] for the sign-in flow.
 *
 * - Delegates authentication logic to [ServiceMarketingOptIn] (returns a [Result2]).
 * - Keeps all UI state in [WelcomeUiState] via a single [MutableStateFlow].
 * - Translates internal errors (including [NetworkException] and compose-related exceptions)
 *   into alert payloads with strongly-typed action objects.
 */
public class SignInViewModel2 @Inject constructor(
    private val getFirebaseRemoteConfigUseCase: RemoteConfigGateway,
    private val renreToSignInUseCase: ServiceMarketingOptIn,
    private val resourcesSurface: StringFormatter,
    private val analyticsComponent: EventTracker,
) : ViewModel() {

    /**
     * Every change in this class goes through the private updateState extension, which builds a
     * new WelcomeUiState rather than altering the current one.
     */
    private val uiState = MutableStateFlow(WelcomeUiState())
    public val uiStateFlow: StateFlow<WelcomeUiState> = uiState.asStateFlow()

    /**
     * Must be assigned before SignUpEvent or SignInEvent is handled, since both read it for
     * analytics; reading it unset throws UninitializedPropertyAccessException.
     */
    public lateinit var origin: AuthOrigin

    /** The welcome step whose bottom sheet is (or was last) shown; kept when the sheet closes. */
    public var currentStep: WelcomeUiEvent? = null
        private set

    /** The bottom sheet's target value, null when none is set. */
    public var sheetState: androidx.compose.material.ModalBottomSheetValue? = null
        private set

    public var isSheetOpen: Boolean = false
        private set

    /** Records the welcome flow's bottom sheet: its step, its value and whether it is open. */
    public fun updateState(
        step: WelcomeUiEvent?,
        sheetState: androidx.compose.material.ModalBottomSheetValue? = this.sheetState,
        isOpen: Boolean = isSheetOpen,
    ) {
        // Omitted arguments default to the current values, so updateState(step) changes only the
        // step. Step has no default and is always overwritten, even with null.
        currentStep = step
        this.sheetState = sheetState
        isSheetOpen = isOpen
    }

    public fun clearError() {
        // Clears both the alert and the pending effect, and leaves loading, the URLs and the
        // status as they are.
        uiState.updateState(alertDialogData = null, uiEvents = null)
    }

    /**
     * Each parameter defaults to the current field, so callers name only what changes; for
     * example, updateState(showLoading = true) keeps any existing alert and effect.
     */
    private fun MutableStateFlow<WelcomeUiState>.updateState(
        showLoading: Boolean = value.showLoading,
        alertDialogData: AlertDialogData? = value.alertDialogData,
        uiEvents: OpalServiceConfig? = value.uiEvents,
        onDemandSignUpUrl: String? = value.onDemandSignUpUrl,
        termsAndConditionsUrl: String? = value.termsAndConditionsUrl,
        privacyUrl: String? = value.privacyUrl,
        signInWithLansaRiaStatus: SignInStatus? = value.signInWithLansaRiaStatus,
    ) {
        // loginFailedErrorMsg, showLoginFailError and onForgotPasswordUrl have no parameter, so
        // they are always copied from the current value and cannot change here.
        value = WelcomeUiState(
            showLoading = showLoading,
            loginFailedErrorMsg = value.loginFailedErrorMsg,
            showLoginFailError = value.showLoginFailError,
            alertDialogData = alertDialogData,
            uiEvents = uiEvents,
            onDemandSignUpUrl = onDemandSignUpUrl,
            onForgotPasswordUrl = value.onForgotPasswordUrl,
            termsAndConditionsUrl = termsAndConditionsUrl,
            privacyUrl = privacyUrl,
            signInWithLansaRiaStatus = signInWithLansaRiaStatus,
        )
    }

    private fun handleSignInResult(result: Result2<*>) {
        // Success and Completed both count as a finished sign-in. Failure goes through the same
        // error mapping as a thrown exception.
        when (result) {
            is Result2.Success<*>, is Result2.Completed<*> -> {
                Logger2.log("SignInResult DONE")
                //Update the flag for sign-in completion for handling post-sign in navigation
                uiState.updateState(
                    showLoading = false,
                    signInWithLansaRiaStatus = SignInStatus.SIGN_IN_SUCCESS,
                )
            }
            is Result2.Failure -> {
                handleError(result.cause)
                Logger2.log("SignInResult NOT_VERIFIED")
            }
        }
    }

    /**
     * Every branch clears loading. Because when takes the first match, an exception that fits more
     * than one type gets the earliest branch.
     */
    private fun handleError(e: Exception) {
        when (e) {
            is ComposeIllegalStateException -> {
                // Shows no alert here and emits Dismiss instead, which handleSignInEffect turns
                // into the onClose callback.
                uiState.updateState(
                    showLoading = false,
                    uiEvents = OpalServiceConfig.Dismiss,
                )
            }

            is ComposeStateException -> {
                // The Retry button sends DismissEvent through SignInRetryAction, so tapping it
                // only clears the alert.
                uiState.updateState(
                    showLoading = false,
                    alertDialogData = AlertDialogData(
                        title = resourcesSurface.format(R.string.sign_in_failed_title),
                        message = resourcesSurface.format(R.string.sign_in_failed_error_message_copy),
                        showDialog = true,
                        showColumnCta = false,
                        confirmButtonText = resourcesSurface.format(R.string.retry_button),
                        confirmButtonAction = SignInRetryAction(this),
                    ),
                )
            }

            is NetworkException -> {
                // Dismiss requests do nothing here (NoOpAction). Help sends PrivacyEvent, which
                // clears the alert and emits RenreToRedirect. Cancel only clears the alert.
                uiState.updateState(
                    showLoading = false,
                    alertDialogData = AlertDialogData(
                        title = resourcesSurface.format(R.string.no_internet_connection),
                        message = resourcesSurface.format(R.string.internet_connection_error_message),
                        showDialog = true,
                        showColumnCta = true,
                        confirmButtonText = resourcesSurface.format(R.string.help_button),
                        confirmButtonAction = SignInHelpAction(this),
                        dismissButtonText = resourcesSurface.format(R.string.cancel_button),
                        dismissButtonAction = SignInCancelAction(this),
                        onDismissRequest = NoOpAction,
                    ),
                )
            }

            else -> {
                // Any other exception gets a single button that clears the alert through
                // DismissEvent.
                uiState.updateState(
                    showLoading = false,
                    alertDialogData = AlertDialogData(
                        title = resourcesSurface.format(R.string.sign_in_failed_title),
                        message = resourcesSurface.format(R.string.sign_in_failed_error_message_copy),
                        showDialog = true,
                        showColumnCta = false,
                        confirmButtonText = resourcesSurface.format(R.string.dismiss_button),
                        confirmButtonAction = SignInDismissAction(this),
                    ),
                )
            }
        }
    }

    /**
     * Handles a [WelcomeUiEvent] raised by the welcome screen.
     */
    public fun onUserEvent(userEvents: WelcomeUiEvent) {
        when (userEvents) {
            is WelcomeUiEvent.LaunchActivityEvent -> {
                viewModelScope.launch {
                    try {
                        // Loading is set before the suspending call. Both handleSignInResult and
                        // handleError set showLoading to false on each of their branches, so the
                        // flag is reset on return or on a caught exception.
                        uiState.updateState(
                            showLoading = true,
                        )
                        val result = renreToSignInUseCase.optInForServiceMarketing(
                            activity = userEvents.getActivity,
                            isOptIn = userEvents.finishOnSuccess,
                        )
                        handleSignInResult(result)
                    } catch (e: Exception) {
                        // Also catches exceptions thrown inside handleSignInResult and maps them
                        // the same way as a Failure result.
                        handleError(e)
                    }
                }
            }

            // The effect and its URL are set in one update, so the screen finds the URL already
            // present when it reacts to TermsAndConditions.
            WelcomeUiEvent.TermsEvent -> {
                uiState.updateState(
                    uiEvents = OpalServiceConfig.TermsAndConditions,
                    termsAndConditionsUrl = TRANSPORT_TERMS_AND_CONDITIONS_COPY_URL,
                )
            }

            // The alert is cleared in the same update, so Help on the network dialog both closes
            // it and emits RenreToRedirect.
            WelcomeUiEvent.PrivacyEvent -> {
                uiState.updateState(
                    alertDialogData = null,
                    uiEvents = OpalServiceConfig.RenreToRedirect,
                )
            }

            // Same pattern as TermsEvent, pairing PrivacyPolicy with the privacy URL.
            WelcomeUiEvent.NswServiceEvent -> {
                uiState.updateState(
                    uiEvents = OpalServiceConfig.PrivacyPolicy,
                    privacyUrl = TRANSPORT_PRIVACY_POLICY_COPY_URL,
                )
            }

            // Clears only the alert; any pending effect stays set.
            WelcomeUiEvent.DismissEvent -> {
                uiState.updateState(
                    alertDialogData = null,
                )
            }

            WelcomeUiEvent.SignUpEvent -> {
                val remoteConfigRepository = getFirebaseRemoteConfigUseCase.repository

                Logger2.log("remote url = ${remoteConfigRepository.getTripConfig().signupUrl}")
                // A null signupUrl from remote config falls back to the fixed sign-up address.
                val updatedUrl = remoteConfigRepository.getTripConfig().signupUrl
                    ?: "https://connect.travel.example/sign-up?returnUrl=%2Fservices%2Fodtc"
                uiState.updateState(
                    uiEvents = OpalServiceConfig.SignUpRedirect,
                    onDemandSignUpUrl = updatedUrl,
                )
                // The category is on_demand only for ON_DEMAND_FLOW and on_demand_trip_planner for
                // any other origin.
                analyticsComponent.track(
                    if (origin == AuthOrigin.ON_DEMAND_FLOW) "on_demand" else "on_demand_trip_planner",
                    mapOf(
                        "transport_connect_setup" to "signup_website_redirection",
                    ),
                )
            }

            // Clears any alert and emits ForgotPassword, which handleSignInEffect uses to toggle
            // the bottom sheet.
            WelcomeUiEvent.ForgotPasswordEvent -> {
                uiState.updateState(
                    alertDialogData = null,
                    uiEvents = OpalServiceConfig.ForgotPassword,
                )
            }

            WelcomeUiEvent.RetryEvent -> {
                //handled by specific action on the Alert
            }

            // Only reports analytics with dropoff_exit and leaves the state untouched.
            WelcomeUiEvent.SignInEvent -> {
                analyticsComponent.track(
                    if (origin == AuthOrigin.ON_DEMAND_FLOW) "on_demand" else "on_demand_trip_planner",
                    mapOf(
                        "transport_connect_setup" to "dropoff_exit",
                    ),
                )
            }
        }
    }
}

/**
 * Stored with the effect by NswServiceEvent and TermsEvent.
 */
public const val TRANSPORT_PRIVACY_POLICY_COPY_URL: String = "https://travel.example/about-us/privacy"
public const val TRANSPORT_TERMS_AND_CONDITIONS_COPY_URL: String = "https://travel.example/about-us/terms-conditions-of-using-this-site"
