/*
 * Holds every input of the welcome screen, including uiState, the shared focused-item state and
 * fifteen callbacks, so the screen can be called again with exactly the arguments it was built
 * from. The fields are never reassigned, so new UI state needs a new instance. focusedItem is a
 * MutableState, so focus changes written through it are still seen by later calls.
 */
package auth.signin

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import auth.compose.AuthError
import au.com.lansaria.core.design.compose.error.ErrorScreenDTO

/**
 * Recomposition lambda that calls [LansaRiaSignUpWelcomeScreen] again
 * with the captured state and callbacks.
 */
internal class SignUpWelcomeScreenLambda(
    private val uiState: WelcomeUiState,
    private val focusedItem: MutableState<AuthError?>,
    private val onSignUpClick: () -> Unit,
    private val onSignInClick: () -> Unit,
    private val onNswServiceClick: () -> Unit,
    private val onTermsClick: () -> Unit,
    private val onPrivacyClick: () -> Unit,
    private val onForgotPasswordClick: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onLoginFailed: (Boolean) -> Unit,
    private val onRetry: () -> Unit,
    private val onBackClick: () -> Unit,
    private val onEvent: () -> Unit,
    private val onAlertDismiss: () -> Unit,
    private val onSignInWithLansaRia: () -> Unit,
    private val onErrorDismiss: (ErrorScreenDTO?) -> Unit
) : Function2<Composer?, Int, Unit> {

    /**
     * Both parameters are unused, so the output depends only on the captured fields. onLoginFailed
     * receives a Boolean and onErrorDismiss may receive a null ErrorScreenDTO; neither is checked
     * here.
     */
    override fun invoke(composer: Composer?, changed: Int) {
        // Every argument is forwarded unchanged under the same name. A parameter added to
        // LansaRiaSignUpWelcomeScreen needs a matching constructor field here.
        LansaRiaSignUpWelcomeScreen(
            uiState = uiState,
            focusedItem = focusedItem,
            onSignUpClick = onSignUpClick,
            onSignInClick = onSignInClick,
            onNswServiceClick = onNswServiceClick,
            onTermsClick = onTermsClick,
            onPrivacyClick = onPrivacyClick,
            onForgotPasswordClick = onForgotPasswordClick,
            onDismiss = onDismiss,
            onLoginFailed = onLoginFailed,
            onRetry = onRetry,
            onBackClick = onBackClick,
            onEvent = onEvent,
            onAlertDismiss = onAlertDismiss,
            onSignInWithLansaRia = onSignInWithLansaRia,
            onErrorDismiss = onErrorDismiss
        )
    }
}
