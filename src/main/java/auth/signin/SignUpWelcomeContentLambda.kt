/*
 * Turns the welcome screen's captured state, callbacks and focus requesters into a content
 * function for Compose. When invoked, it places the scaffold content inside a loading overlay, and
 * both read the same uiState instance. The composer and change flags it receives are not used.
 */
package auth.signin

import app.ui.compose.ContentWithFullScreenLoadingIndicator
import auth.compose.AuthError
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

/**
 * Content lambda of the sign-up welcome screen.
 *
 * Shows the welcome content inside a full-screen loading indicator driven by
 * [WelcomeUiState.showLoading].
 */
internal class SignUpWelcomeContentLambda(
    private val uiState: WelcomeUiState,
    private val testTag: String,
    private val onForgotPasswordClick: () -> Unit,
    private val focusedItem: MutableState<AuthError?>,
    private val onSignUpClick: () -> Unit,
    private val onSignInClick: () -> Unit,
    private val onNswServiceClick: () -> Unit,
    private val signInFocusRequester: FocusRequester,
    private val nswFocusRequester: FocusRequester
) : Function2<Composer?, Int, Unit> {

    /**
     * All fields are fixed at construction, so a changed WelcomeUiState needs a new instance;
     * otherwise the overlay and scaffold keep showing the old values.
     */
    override fun invoke(composer: Composer?, changed: Int) {
        // Only the plain Modifier is passed, so no caller size or padding reaches the indicator;
        // testTag is the one caller-supplied value besides the state and content.
        ContentWithFullScreenLoadingIndicator(
            modifier = Modifier,
            showLoading = uiState.showLoading,
            content = {
                WelcomeScaffoldContent(
                    onForgotPasswordClick = onForgotPasswordClick,
                    focusedItem = focusedItem,
                    onSignUpClick = onSignUpClick,
                    onSignInClick = onSignInClick,
                    onNswServiceClick = onNswServiceClick,
                    signInFocusRequester = signInFocusRequester,
                    nswFocusRequester = nswFocusRequester,
                    uiState = uiState
                )
            },
            testTag = testTag
        )
    }
}
