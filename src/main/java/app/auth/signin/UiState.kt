/*
 * Immutable snapshot of sign-in screen state. Every field has a default, so UiState() means idle:
 * no loading, no errors, no dialog and no pending event.
 */
package app.auth.signin

import app.ui.compose.AlertDialogData

data class UiState(
    val showLoading: Boolean = false,
    val showInlineError: Boolean = false,
    val validationErrorMsg: String? = null,
    val showLoginFailError: Boolean = false,
    val alertDialogData: AlertDialogData? = null,
    val uiEvents: SignInEvent? = null,
    val onForgotPasswordUrl: String? = null,
    val signInWithLansaRiaStatus: SignInStatus? = null
)
