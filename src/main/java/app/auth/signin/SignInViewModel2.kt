/*
 * Drives the sign-in screen. UI actions enter through onUserEvent, which either edits a single
 * immutable UiState held in a MutableStateFlow or starts signIn. signIn validates the email and
 * password, stores them as pending credentials and calls the profile fetcher in viewModelScope. It
 * then routes the Result2 through handleResult and handleError, which turn success or failure into
 * state changes. Every change goes through the updateState extension, which copies the current
 * state with only the named fields replaced. Dialog buttons built here loop back into onUserEvent,
 * and origin must be assigned before a ShowMoreInfo action arrives.
 */
package app.auth.signin

import origin.AuthOrigin
import app.error.CredentialMismatchException as SignInFailedException
import logging.AppLogger
import androidx.core.util.PatternsCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.EventTracker
import app.auth.profile.UserProfileFetcher
import app.strings.StringFormatter
import app.ui.compose.AlertDialogData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import result.Result2
import app.auth.signin.SignInAction.*
import app.auth.signin.UiEvent.*

/** Sign in screen viewModel. */
class SignInViewModel2
@Inject
constructor(
    private val lansaRiaSignInUseCase: UserProfileFetcher,
    private val resourcesSurface: StringFormatter,
    private val analyticsComponent: EventTracker,
) : ViewModel() {

  // Read only by the ShowMoreInfo branch; reading it before assignment throws
  // UninitializedPropertyAccessException.
  lateinit var origin: AuthOrigin
  // Single source of screen state; uiState exposes it read-only, while currentState below exposes
  // the mutable flow itself.
  private val uiStateFlow = MutableStateFlow(UiState())
  val uiState = uiStateFlow.asStateFlow()

  // Last credentials that passed validation. NavigateBack reruns signIn with them; while both are
  // still empty, that rerun fails validation and only sets the error flags.
  private var pendingEmail = ""
  private var pendingPassword = ""

  // Each default reads the receiver's current value, so callers name only the fields that change.
  // For example, updateState(showLoading = false) leaves every other field as it was.
  private fun MutableStateFlow<UiState>.updateState(
      showLoginFailError: Boolean = value.showLoginFailError,
      validationErrorMsg: String? = value.validationErrorMsg,
      alertDialogData: AlertDialogData? = value.alertDialogData,
      showInlineError: Boolean = value.showInlineError,
      showLoading: Boolean = value.showLoading,
      uiEvents: SignInEvent? = value.uiEvents,
      onForgotPasswordUrl: String? = value.onForgotPasswordUrl,
      signInStatus: SignInStatus? = value.signInWithLansaRiaStatus,
  ) {
    value =
        uiStateFlow.value.copy(
            showLoginFailError = showLoginFailError,
            validationErrorMsg = validationErrorMsg,
            alertDialogData = alertDialogData,
            showLoading = showLoading,
            showInlineError = showInlineError,
            uiEvents = uiEvents,
            onForgotPasswordUrl = onForgotPasswordUrl,
            signInWithLansaRiaStatus = signInStatus,
        )
    // Logs the whole new state after every update.
    AppLogger.info("value=$value")
  }

  // A Failure goes to handleError, and a Success marks sign-in as succeeded and stops loading. Any
  // other Result2 value changes nothing.
  private fun handleResult(result: Result2<*>) {
    if (result is Result2.Failure) {
      handleError(result.cause)

      AppLogger.info("SignInResult NOT_VERIFIED")
    } else if (result is Result2.Success) {
      AppLogger.info("SignInResult DONE")
      uiStateFlow.updateState(
          signInStatus = SignInStatus.SIGN_IN_SUCCESS,
          showLoading = false,
      )
    }
  }

  private fun handleError(e: Exception) {
    AppLogger.error(e)
    // CredentialMismatchException, imported under this alias, shows the inline fail flag and the
    // mismatch message instead of a dialog.
    if (e is SignInFailedException) {
      AppLogger.info("SignInResult SIGN_IN_FAILED")
      uiStateFlow.updateState(
          showLoginFailError = true,
          validationErrorMsg = resourcesSurface.format(R.string.your_details_do_not_match),
          showLoading = false,
      )
    } else {
      // Any other exception shows a dialog. Confirming it dispatches NavigateBack, which retries
      // signIn with the pending credentials. The negative button or a dismissal dispatches
      // DismissError, which clears the dialog.
      uiStateFlow.updateState(
          alertDialogData =
              AlertDialogData(
                  resourcesSurface.format(R.string.something_went_wrong_title),
                  resourcesSurface.format(R.string.something_went_wrong_body),
                  true,
                  false,
                  resourcesSurface.format(R.string.work_no_problem),
                  onClick = { onUserEvent(SignInAction.NavigateBack) },
                  dismissText = resourcesSurface.format(R.string.strings_cancel),
                  onClickNegativeButton = { onUserEvent(DismissError) },
                  onDismissRequest = { onUserEvent(DismissError) },
              ),
          showLoading = false,
      )
    }
  }
  /**
   * Function to handle user events on the UI
   *
   * @param userEvents Current UI events from the user story flow
   */
  fun onUserEvent(userEvents: SignInAction) {
    when (userEvents) {
      is SubmitCredentials ->
          signIn(
              userEvents.userName,
              userEvents.password,
          )
      // Shows a two-button confirmation and sets the forgot-password URL in the same update. Yes
      // dispatches RetrySignIn, while No or a dismissal only clears the dialog.
      CloseScreen ->
          uiStateFlow.updateState(
              alertDialogData =
                  AlertDialogData(
                      title =
                          resourcesSurface.format(
                              R.string
                                  .do_you_want_to_reset_your_transport_connect_password_with_the_follownig_link,
                              *emptyArray<Any>(),
                          ),
                      onClick = { onUserEvent(RetrySignIn) },
                      confirmText = resourcesSurface.format(R.string.work_yes),
                      onClickNegativeButton = {
                        // If user has chosen NOT to reset password, allow sign in attempts to
                        // continue
                        onUserEvent(DismissError)
                      },
                      dismissText = resourcesSurface.format(R.string.strings_no),
                      isDualButton = true,
                      onDismissRequest = { onUserEvent(DismissError) },
                  ),
              onForgotPasswordUrl = "https://accounts.example/forgot-password",
          )
      // Only records an analytics event. The event name is chosen by origin, and both cases send
      // the same properties.
      ShowMoreInfo ->
          when (origin) {
            AuthOrigin.ON_DEMAND_FLOW ->
                analyticsComponent.track(
                    event = "on_demand",
                    properties = mapOf("transport_connect_setup" to "dropoff_exit"),
                )
            else ->
                analyticsComponent.track(
                    event = "on_demand_trip_planner",
                    properties = mapOf("transport_connect_setup" to "dropoff_exit"),
                )
          }
      DismissError -> {
        uiStateFlow.updateState(alertDialogData = null)
      }
      // RetrySignIn and OpenForgotPassword both emit ErrorEvent for the screen to consume.
      RetrySignIn -> {
        uiStateFlow.updateState(uiEvents = ErrorEvent)
      }
      SignInAction.OpenForgotPassword -> {
        uiStateFlow.updateState(uiEvents = ErrorEvent)
      }
      SignInAction.NavigateBack -> signIn(pendingEmail, pendingPassword)
      SignInAction.ShowForgotPassword ->
          uiStateFlow.updateState(uiEvents = NavigateToForgotPassword)
    }
  }

  /** triggers the authentication */
  private fun signIn(username: String, password: String) {
    // Clears any dialog synchronously, before the coroutine starts, so a retry triggered from the
    // dialog closes it at once.
    uiStateFlow.updateState(alertDialogData = null)
    viewModelScope.launch {
      try {
        if (
            !PatternsCompat.EMAIL_ADDRESS.matcher(username).matches() || password.isEmpty()
        ) {
          if (!PatternsCompat.EMAIL_ADDRESS.matcher(username).matches()) {
            uiStateFlow.updateState(showInlineError = true, showLoading = false)
          }
          if (password.isEmpty()) {
            uiStateFlow.updateState(
                showLoginFailError = true,
                validationErrorMsg = null,
                showLoading = false,
            )
          }
          return@launch
        }
        // Saved only after validation passes, so a later NavigateBack retry reuses the last
        // accepted credentials.
        pendingEmail = username
        pendingPassword = password
        // Clears earlier error flags and any previous message, and shows loading before the
        // profile fetch.
        uiStateFlow.updateState(
            showLoginFailError = false,
            validationErrorMsg = "",
            showInlineError = false,
            showLoading = true,
        )
        val result = lansaRiaSignInUseCase.fetchUserProfile(username, password)
        handleResult(result)
      } catch (e: Exception) {
        // Exceptions from the fetch or from result handling take the same path as a Failure
        // result.
        handleError(e)
      }
    }
  }

  /** The UI state holder, for the screen's click callbacks. */
  val currentState: MutableStateFlow<UiState>
    get() = uiStateFlow

  // For example, defaults = 5 sets bits 0 and 2, so the current showLoginFailError and
  // alertDialogData are kept and the other six arguments replace their fields; defaults = 0 writes
  // all eight.
  companion object {
    /**
     * [updateState] for the screen's click callbacks: bit i of [defaults] keeps parameter i (from
     * showLoginFailError to signInStatus) at its current value.
     */
    fun updateUiState(
        viewModel: SignInViewModel2,
        state: MutableStateFlow<UiState>,
        showLoginFailError: Boolean,
        validationErrorMsg: String?,
        alertDialogData: AlertDialogData?,
        showInlineError: Boolean,
        showLoading: Boolean,
        uiEvents: SignInEvent?,
        onForgotPasswordUrl: String?,
        signInStatus: SignInStatus?,
        defaults: Int,
    ) {
      // The snapshot is taken once, so every kept field comes from the same state value.
      val v = state.value
      fun keep(bit: Int) = defaults and (1 shl bit) != 0
      // with(viewModel) brings the member extension updateState into scope so it can be applied to
      // the passed flow.
      with(viewModel) {
        state.updateState(
            if (keep(0)) v.showLoginFailError else showLoginFailError,
            if (keep(1)) v.validationErrorMsg else validationErrorMsg,
            if (keep(2)) v.alertDialogData else alertDialogData,
            if (keep(3)) v.showInlineError else showInlineError,
            if (keep(4)) v.showLoading else showLoading,
            if (keep(5)) v.uiEvents else uiEvents,
            if (keep(6)) v.onForgotPasswordUrl else onForgotPasswordUrl,
            if (keep(7)) v.signInWithLansaRiaStatus else signInStatus,
        )
      }
    }
  }
}
