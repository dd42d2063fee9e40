/*
 * Renders a vertical, single-choice list of radio rows on a white background. RadioButtonGroup
 * walks the options in order, draws one RadioButtonWithLabel per item and places separators
 * between them, optionally also above the first and below the last. Selection is not held here: a
 * row shows as selected only when its itemId equals selectedItemId, and a tap goes through a
 * remembered RadioToggleClickHandler built from the item and the caller's onItemClick, so the
 * caller must update selectedItemId for the change to show.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.collections.persistent.PersistentListBuilderHost
import app.ui.theme.AppColors

@Composable
fun RadioButtonGroup(
    modifier: Modifier = Modifier,
    options: PersistentListBuilderHost<ComposableItem>,
    selectedItemId: String?,
    hasError: Boolean,
    onItemClick: ((id: String) -> Unit)?,
    alignment: ListAlignment = ListAlignment.RIGHT_ALIGN,
    separator: @Composable () -> Unit = GroupDefaults.defaultSeparator,
    selectedColor: Color = AppColors.selectedControl,
    unselectedColor: Color = AppColors.unselectedControl,
    errorColor: Color = MaterialTheme.colors.error,
    showSeparator: Boolean = true,
) {
    Column(
        modifier = modifier
            .background(Color.White)
            .selectableGroup(),
        verticalArrangement = Arrangement.Top,
    ) {
        // With showSeparator true, three options get four separators (top, two between, bottom);
        // with it false they get only the two between. An empty list draws just the top one, and
        // only if enabled.
        if (showSeparator) separator()

        options.forEachIndexed { index, composableItem ->
            RadioButtonWithLabel(
                onItemClick = onItemClick,
                option = composableItem,
                selectedItemId = selectedItemId,
                hasError = hasError,
                alignment = alignment,
                selectedColor = selectedColor,
                unselectedColor = unselectedColor,
                errorColor = errorColor,
            )
            // Only the last item's trailing separator depends on showSeparator; every other item
            // is always followed by one.
            if (index == options.lastIndex) {
                if (showSeparator) separator()
            } else {
                separator()
            }
        }
    }
}

@Composable
private fun RadioButtonWithLabel(
    onItemClick: ((id: String) -> Unit)?,
    option: ComposableItem,
    selectedItemId: String?,
    hasError: Boolean,
    alignment: ListAlignment,
    selectedColor: Color,
    unselectedColor: Color,
    errorColor: Color,
) {
    // rememberUpdatedState returns the same State object across recompositions, so the handler
    // remembered below is not rebuilt when the caller passes a new lambda. That handler is keyed
    // on this State and on the option.
    val onClick = rememberUpdatedState(onItemClick)
    // Rebuilt whenever hasError changes, so it always holds the current hasError value; only the
    // LEFT_ALIGN branch reads it.
    val isError by remember(hasError) { mutableStateOf(hasError) }
    val isSelected = (option.itemId == selectedItemId)
    var modifier = Modifier.fillMaxWidth()
    // Merging descendants, together with the toggleable RadioButton role below, makes the whole
    // row, label included, act as one radio-button node for accessibility and tests.
    modifier = modifier.semantics(mergeDescendants = true, properties = SemanticsBlock2.INSTANCE)
    modifier = modifier.toggleable(
        value = isSelected,
        role = Role.RadioButton,
        onValueChange = remember(onClick, option) {
            RadioToggleClickHandler(option, onClick)
        },
    )
    Row(
        modifier = modifier.padding(vertical = 10.dp, horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        when (alignment)  {
            // This branch colours the button from AppColors and hasError directly, so the
            // selectedColor, unselectedColor and errorColor parameters take effect only in
            // LEFT_ALIGN.
            ListAlignment.RIGHT_ALIGN -> {

                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 48.dp)
                        .testTag("radio_button_text_${option.itemId}")
                ) {
                    option.content()
                }
                // onClick is null because the row's toggleable modifier handles taps; the button
                // itself only shows the state.
                RadioButton(
                    modifier = Modifier.testTag("radio_button_${option.itemId}"),
                    selected = isSelected,
                    onClick = null,
                    colors = RadioButtonDefaults.colors(
                        selectedColor = AppColors.selectedControl,
                        unselectedColor = if (hasError) MaterialTheme.colors.error else AppColors.unselectedControl,
                    ),
                )
            }
            ListAlignment.LEFT_ALIGN -> {
                RadioButton(
                    modifier = Modifier.testTag("radio_button_${option.itemId}"),
                    selected = isSelected,
                    onClick = null,
                    colors = RadioButtonDefaults.colors(
                        selectedColor = selectedColor,
                        unselectedColor = if (isError) errorColor else unselectedColor,
                    ),
                )

                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 15.dp)
                        .testTag("radio_button_text_${option.itemId}")
                ) {
                    option.content()
                }
            }
        }
    }
}
