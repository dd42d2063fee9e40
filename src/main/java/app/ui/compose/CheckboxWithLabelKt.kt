/*
 * Draws a checkbox beside a text label and makes the whole row one toggleable, merged
 * accessibility node. The caller owns the checked state and receives each toggle through the
 * callback.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import app.ui.theme.AppTextStyles

@Composable
fun CheckboxWithLabel(
    modifier: Modifier,
    label: String,
    description: String?,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
) {
    // The row, not the checkbox, handles taps: toggleable passes the flipped value to
    // onCheckedChange, and a null callback leaves the toggle a no-op.
    Row(
        modifier = modifier
            .testTag("check_box_with_label")
            .semantics(true) {}
            .toggleable(
                value = checked,
                role = Role.Checkbox,
                onValueChange = { onCheckedChange?.invoke(it) }
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // A null onCheckedChange keeps this checkbox from taking clicks itself, so it only shows
        // the state.
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            modifier = Modifier.padding(4.dp),
            enabled = true,
            colors = CheckboxDefaults.colors(checkedColor = AppColors.checkedColor)
        )

        Text(
            modifier = Modifier
                .semantics {
                    // Falls back to the label when no description is given, e.g. a null
                    // description with label "Email" reads "Email".
                    contentDescription = description ?: label
                }
                .padding(4.dp),
            text = label,
            style = AppTextStyles.label.copy(color = AppColors.labelColor)
        )
    }
}
