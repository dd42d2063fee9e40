/*
 * The view model runs the sign-in form by keeping the flows in SignInUiState in step with each
 * other and with the Bundle extras it was given. Its init block starts three collectors that stay
 * live for the whole view model: one clears the password error, one picks the username error, and
 * one decides whether the sign-in button is enabled. As a DefaultLifecycleObserver, onCreate and
 * onResume run only once it is added to a lifecycle. onCreate turns extras into a message, a hint
 * and a dialog effect, and onResume logs a screen view.
 */
package au.com.calvelix.travel.application.presentation.home.signin

import app.di8.NavigationTarget
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contracts.AccessibilityHelper
import app.contracts.AnalyticsComponent
import app.contracts.DialogPresenter
import app.contracts.ErrorReporter
import app.contracts.ExceptionLogger
import app.contracts.LocationTracker
import app.contracts.ToolbarController
import app.coroutines.CoroutineDispatcherProvider
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.ui.ResourceProvider
import app.signin.listeners.SignInUiState
import app.signin.listeners.SignInViewModelRunnable
import app.ui.compose.MessageData
import app.billing.OpalAccountService as UseCaseFactory
import java.util.regex.Pattern

class SignInViewModel(
    internal val useCaseFactory: UseCaseFactory,
    internal val loadingStateComponent: LocationTracker,
    internal val toolbarComponent: ToolbarController,
    internal val promptsComponent: DialogPresenter,
    internal val resourcesSurface: ResourceProvider,
    internal val errorsComponent: ErrorReporter,
    internal val analyticsComponent: AnalyticsComponent,
    internal val newRelicComponent: ExceptionLogger,
    internal val accessibilityComponent: AccessibilityHelper,
    internal val dispatcherProvider: CoroutineDispatcherProvider,
    private val extras: Bundle?
) : ViewModel(), DefaultLifecycleObserver {

    val stateBinder: SignInViewModelRunnable = SignInViewModelRunnable(this)
    /**
     * Read lazily on the first trackSignInResult call; if the key is missing or holds something
     * other than a NavigationTarget, this is null and no result event is logged.
     */
    private val analyticKey: Lazy<NavigationTarget?> = lazy {
        extras?.getSerializable("EXTRA_START_FROM_ANALYTIC_KEY") as? NavigationTarget
    }
    /**
     * Set only from onCreate, and only when both a dialog title and a dialog message were passed
     * in.
     */
    val dialogState = MutableLiveData<SignInEffect>()
    val formState = SignInUiState()

    init {

        // Each collect never returns, so every collector gets its own child coroutine;
        // viewModelScope cancels all of them when the view model is cleared.
        viewModelScope.launch {
            launch {
                formState.password.collect { password ->
                    if (!TextUtils.isEmpty(password)) {
                        // This only clears the error. An empty password leaves whatever error was
                        // already shown.
                        formState.passwordError.value = MessageData("", null)
                    }
                }
            }

            launch {
                // combine waits until all three flows have emitted, then recomputes on any change.
                // The empty collect only keeps the flow running.
                combine(
                    formState.username,
                    formState.usernameIsInFocus,
                    formState.usernameFocusedAtLeastOnce,
                ) { username, isInFocus, usernameFocusedAtLeastOnce ->
                    val newUsernameError = when {
                        // Shows an error for an empty username only after the field has had focus
                        // and then lost it. While it is focused, or before its first focus, an
                        // empty username falls through to the blank message.
                        username.isEmpty() && !isInFocus && usernameFocusedAtLeastOnce -> MessageData(
                            message = resourcesSurface.getString(R.string.sign_in_message_sign_in_view_model),
                            detail = resourcesSurface.getString(
                                R.string.sign_in_title_sign_in_view_model,
                            ),
                        )

                        // find matches a '*' or '%' anywhere, so "ab%c" gets this error. An empty
                        // username never matches here.
                        Pattern.compile("([*%])").matcher(username).find() -> MessageData(
                            message = resourcesSurface.getString(R.string.sign_in_message),
                            detail = null,
                        )

                        else -> MessageData(message = "", detail = null)
                    }
                    formState.usernameError.value = newUsernameError
                }.collect {}
            }

            // adding listener to decide if sign in button should be enable/disable
            launch {
                // The button is enabled only when the username is non-empty, has no '*' or '%',
                // the password is non-empty, and neither is longer than its integer resource. For
                // example, if the username limit is 50, a 51-character username disables the
                // button.
                combine(
                    formState.username,
                    formState.password,
                ) { username, password ->
                    formState.signInButtonEnabled.value =
                        username.isNotEmpty() && !Pattern.compile("([*%])").matcher(username)
                            .find() && !TextUtils.isEmpty(password) && !(username.length > resourcesSurface.getInteger(
                            R.integer.sign_in_username_max_length,
                        ) || password.length > resourcesSurface.getInteger(R.integer.sign_in_password_max_length))
                }.collect {}
            }
        }
    }

    @VisibleForTesting
    internal fun trackSignInResult(wasSuccessful: Boolean) {
        val result = if (wasSuccessful) {
            "sign_in_successful"
        } else {
            "sign_in_unsuccessful"
        }
        // Logs the NavigationTarget's own value as the event name, with the result under "action".
        analyticKey.value?.let { analyticKey ->
            analyticsComponent.logAnalyticsEvent(
                analyticKey.value, mapOf("action" to result),
            )
        }
    }

    @VisibleForTesting
    internal fun setupToolbar() {
        loadingStateComponent.hideLoading()
        val title = resourcesSurface.getString(
            R.string.sign_in_title_setup_toolbar,
            *arrayOf<Any>(),
        )
        toolbarComponent.setTitle(title)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // Get confirmation message from the extras and show it
        extras?.getCharSequence("EXTRA_CONFIRMATION_MESSAGE")?.let {
            promptsComponent.showMessage(it)
        }

        // Show the hint message in place of the logo
        extras?.getString("EXTRA_HINT MESSAGE")?.let { hintMessage ->
            formState.logoVisibility.value = View.GONE
            formState.hintMessage.value = hintMessage
        }

        val title = extras?.getString("EXTRA_DIALOG_TITLE")
        val message = extras?.getString("EXTRA_DIALOG_MESSAGE")
        if (title != null && message != null) {
            dialogState.value = SignInEffect.ShowDialog(title, message)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // Logs a screen view on every resume, not only the first one.
        analyticsComponent.logScreenView(resourcesSurface.getString(R.string.sign_in_track_screen, *arrayOf<Any>()))
    }
}
