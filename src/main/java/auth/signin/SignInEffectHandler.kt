/*
 * Turns the single pending OpalServiceConfig effect in the welcome state into a screen callback.
 * The redirect effects call the current lambda held in the matching State holder. ErrorState calls
 * the error handler with no payload. ForgotPassword toggles the bottom sheet in a coroutine. A
 * null effect, or one not matched here, does nothing.
 */
package auth.signin

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import au.com.lansaria.auth.ui.ConsumeUserEventFunction
import au.com.lansaria.auth.ui.NavigateToRenreToNameScreenAction
import au.com.lansaria.core.design.compose.error.ErrorScreenDTO

/**
 * Handle/navigate to other screens based on the value of [OpalServiceConfig] from [WelcomeUiState.uiEvents].
 */
public suspend fun handleSignInEffect(
    state: WelcomeUiState,
    onClose: NavigateToRenreToNameScreenAction,
    scope: CoroutineScope,
    onSignInClick: State<(() -> Unit)>,
    onSignUpClick: State<(() -> Unit)>,
    onHelpClick: State<(() -> Unit)>,
    onRetryClick: State<(() -> Unit)>,
    errorHandler: State<(ErrorScreenDTO?) -> Unit>,
    sheetState: androidx.compose.material.ModalBottomSheetState,
    onDismissSheet: ConsumeUserEventFunction,
) {
    // Each callback is read through .value at call time, so the latest lambda stored in its State
    // runs even if the caller has since replaced it.
    when (state.uiEvents) {
        OpalServiceConfig.RenreToRedirect -> onSignInClick.value.invoke()
        is OpalServiceConfig.SignUpRedirect -> onSignUpClick.value.invoke()
        is OpalServiceConfig.TermsAndConditions -> onHelpClick.value.invoke()
        is OpalServiceConfig.PrivacyPolicy -> onRetryClick.value.invoke()
        is OpalServiceConfig.Dismiss -> onClose()
        is OpalServiceConfig.ErrorState -> errorHandler.value(null)
        is OpalServiceConfig.ForgotPassword -> {
            scope.launch {
                // Toggle the sheet, then consume the event
                if (!sheetState.isVisible) {
                    sheetState.show()
                } else {
                    sheetState.hide()
                }
                // This runs only after show() or hide() returns, so the event is consumed once the
                // sheet has settled; if that suspension is cancelled, this call is skipped and the
                // event stays pending.
                onDismissSheet()
            }
        }

        else -> {}
    }
}
