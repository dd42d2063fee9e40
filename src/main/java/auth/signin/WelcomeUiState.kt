/*
 * Holds the immutable welcome-screen state: loading flag, login error, alert, URLs and sign-in
 * status.
 */
package auth.signin

import app.ui.compose.AlertDialogData

/**
 * Every field has a default, so WelcomeUiState() gives a non-loading, error-free state.
 */
data class WelcomeUiState(
    val showLoading: Boolean = false,
    val loginFailedErrorMsg: String? = null,
    val showLoginFailError: Boolean = false,
    val alertDialogData: AlertDialogData? = null,
    val uiEvents: OpalServiceConfig? = null,
    val onDemandSignUpUrl: String? = null,
    val onForgotPasswordUrl: String? = null,
    val termsAndConditionsUrl: String? = null,
    val privacyUrl: String? = null,
    val signInWithLansaRiaStatus: SignInStatus? = null
) {
    /**
     * Lists all ten fields in declaration order, but the output begins with "UiState(" rather than
     * the class name.
     */
    override fun toString(): String =
        "UiState(showLoading=" + showLoading + ", loginFailedErrorMsg=" + loginFailedErrorMsg +
            ", showLoginFailError=" + showLoginFailError + ", alertDialogData=" + alertDialogData +
            ", uiEvents=" + uiEvents + ", onDemandSignUpUrl=" + onDemandSignUpUrl +
            ", onForgotPasswordUrl=" + onForgotPasswordUrl + ", termsAndConditionsUrl=" + termsAndConditionsUrl +
            ", privacyUrl=" + privacyUrl + ", signInWithLansaRiaStatus=" + signInWithLansaRiaStatus +
            ")"
}
