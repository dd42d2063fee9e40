/*
 * Lays out the notification drop-down's items in a fixed order: dismiss, then confirm only when
 * showConfirm is true, then clear. Each item's click runs its callback and then collapses the
 * shared dropDownMenuExpanded state.
 */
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

    // remember is keyed on the callback alone, so one action instance is kept until that callback
    // changes; passing a different dropDownMenuExpanded does not rebuild it.
    MenuItem(textResId = R.string.dismiss_journey, onClick = remember(onDismiss) {
        DismissMenuAction(onDismiss = onDismiss, expanded = dropDownMenuExpanded)
    })

    if (showConfirm) {
        MenuItem(textResId = R.string.confirmation_journey, onClick = remember(onConfirm) {
            ConfirmMenuAction(onConfirm = onConfirm, expanded = dropDownMenuExpanded)
        })
    }

    MenuItem(textResId = R.string.clear_message, onClick = remember(onClear) {
        ClearMenuAction(onClear = onClear, expanded = dropDownMenuExpanded)
    })
}
