package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.collections.persistent.toPersistentList
import app.ui.compose.ComposableItem
import app.ui.compose.ListAlignment
import kotlinx.collections.immutable.ImmutableList

/** Which side of the row the radio button is drawn on. */
typealias RadioAlignment = ListAlignment

/** One option of a [RadioButtonGroup]: its key and the content drawn beside the button. */
class RadioOption(
    val key: String,
    val item: @Composable () -> Unit,
)

/**
 * A single-choice list drawn by the app's radio button group. Picking a row reports its key.
 * radioButtonColor colours the selected button, contentColor the unselected ones. The rows are
 * always enabled and never scroll on their own (isEnabled, isScrollable): a scrolling caller
 * puts the scroll on the modifier.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun RadioButtonGroup(
    modifier: Modifier = Modifier,
    itemsList: ImmutableList<RadioOption>,
    selectedOptionKey: String?,
    isEnabled: Boolean,
    onItemSelected: (String) -> Unit,
    orientation: RadioAlignment = RadioAlignment.RIGHT_ALIGN,
    divider: @Composable () -> Unit,
    contentColor: Color,
    radioButtonColor: Color,
    isScrollable: Boolean,
) {
    app.ui.compose.RadioButtonGroup(
        modifier = modifier,
        options = itemsList.map { option -> ComposableItem(option.key, option.item) }.toPersistentList(),
        selectedItemId = selectedOptionKey,
        hasError = false,
        onItemClick = onItemSelected,
        alignment = orientation,
        separator = divider,
        selectedColor = radioButtonColor,
        unselectedColor = contentColor,
    )
}
