/*
 * Immutable snapshot of the account screen holding menu items, dialog data, the manage-account URL
 * and the pending user action, each empty or null by default.
 */
package app.lantero.account

import app.ui.compose.AlertDialogData

data class UiState(
    val menuItems: List<MenuItemDTO> = emptyList(),
    val alertDialogData: AlertDialogData? = null,
    val showManageMyAccountWebPageUrl: String? = null,
    val userUIAction: UserUIAction? = null,
) {
    override fun toString(): String {
        return "UiState(menuItems=$menuItems, alertDialogData=$alertDialogData, " +
                "showManageMyAccountWebPageUrl=$showManageMyAccountWebPageUrl, userUIAction=$userUIAction)"
    }
}
