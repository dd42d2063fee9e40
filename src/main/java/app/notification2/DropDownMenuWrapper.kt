/*
 * Stores the menu's showConfirm flag and three callbacks, and passes them in that order to
 * DropDownNotificationMenu when Content is composed.
 */
package app.notification2

import androidx.compose.runtime.Composable

class DropDownMenuWrapper(
    private val showConfirm: Boolean,
    private val onDismiss: DismissCallback,
    private val onConfirm: ConfirmCallback,
    private val onClear: ClearCallback
) {
    @Composable
    fun Content() {
        DropDownNotificationMenu(
            showConfirm,
            onDismiss,
            onConfirm,
            onClear
        )
    }
}
