package app.notification2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
@Suppress("FunctionName")
fun ColumnScope.DropDownMenuContent(
    onDismiss: DismissCallback,
    showConfirm: Boolean,
    onConfirm: ConfirmCallback,
    onClear: ClearCallback,
    dropDownMenuExpanded: MutableState<Boolean>
) {

    // Each action is rebuilt only when its callback changes. The expanded state is not a key, so
    // the first one captured is kept.
    MenuItem(remember(onDismiss) {
        DismissMenuAction(onDismiss = onDismiss, expanded = dropDownMenuExpanded)
    }, R.string.dismiss_journey)

    // The confirm item appears only when showConfirm is true; dismiss and clear are always shown.
    if (showConfirm) {
        MenuItem(remember(onConfirm) {
            ConfirmMenuAction(onConfirm = onConfirm, expanded = dropDownMenuExpanded)
        }, R.string.confirmation_journey)
    }

    MenuItem(remember(onClear) {
        ClearMenuAction(onClear = onClear, expanded = dropDownMenuExpanded)
    }, R.string.clear_message)
}
