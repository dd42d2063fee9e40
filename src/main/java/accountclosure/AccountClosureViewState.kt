/*
 * Immutable snapshot of the closure screens' UI state; the defaults describe an eligible user with
 * the manual check shown, no reason chosen and no error.
 */
package accountclosure

import app.ui.compose.AlertDialogData

data class AccountClosureViewState(
    val title: String = "",
    val isLoading: Boolean = false,
    val showManualCheck: Boolean = true,
    val isEligible: Boolean = true,
    val username: String? = null,
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val accountClosureReasons: List<String> = listOf(),
    val accountClosureReason: String? = null,
    val accountClosureDescription: String? = null,
    val caseNumber: String? = null,
    val alertDialogData: AlertDialogData? = null,
    val caseDetailsDescription: String? = null,
    val helpRequest: String? = null,
    val showAccountClosureReasonNotSelectedError: Boolean = false
)
