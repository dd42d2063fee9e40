/*
 * Builds a time picker dialog from Android NumberPickers embedded in Compose. Picker turns a list
 * of items into display strings for an inflated NumberPicker and reports index changes as items.
 * TimePickerDialog seeds plain Ref holders with the incoming hour and minute. While showDialog is
 * true, it hands those holders, a remembered visibility state and both callbacks to
 * TimePickerDialogContent.
 */
package app.galretor.timepicker

import android.view.LayoutInflater
import android.widget.NumberPicker
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import app.picker.MinuteInterval
import app.picker.PassengerCount
import kotlin.jvm.internal.Ref
import locationpicker.TimeoutCallback

@Composable
fun Picker(
    items: List<PickerItem>,
    selectedItem: PickerItem,
    onItemChanged: (PickerItem) -> Unit
) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.Center
    ) {
        // One string per item, so picker index i shows items[i].
        val displayedValues = items.map { it.copy(LocalContext.current.resources) }
            .toTypedArray()

        AndroidView(
            factory = { context ->
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.npicker_layout, null, false)
                view as NumberPicker
            },
            update = { view ->
                with(view.findViewById<NumberPicker>(R.id.numberPicker)!!) {
                    minValue = 0
                    // Range 0..lastIndex gives every displayed string exactly one index.
                    maxValue = items.lastIndex
                    this.displayedValues = displayedValues
                    // Without this, scrolling past the last item would wrap back to the first.
                    wrapSelectorWheel = false
                    // The wheel is positioned from the passed item on every update, not from the
                    // user's last scroll.
                    value = selectedItem.toNumberPickerIndex()
                    // The listener is replaced on each update, so it always holds the latest
                    // callback and item.
                    setOnValueChangedListener(PickerValueListener(onItemChanged, selectedItem))
                }
            },
            modifier = Modifier
        )
    }
}

@Composable
fun TimePickerDialog(
    showDialog: Boolean,
    selectedHourInterval: PassengerCount,
    selectedMinuteInterval: MinuteInterval,
    onDismissRequest: TimeoutCallback,
    onTimeSelected: (PassengerCount, MinuteInterval) -> Unit,
) {
    // Fresh holders on every composition, seeded from the current parameters
    val selectedHour = Ref.ObjectRef<PassengerCount>().apply { element = selectedHourInterval }
    val selectedMinute = Ref.ObjectRef<MinuteInterval>().apply { element = selectedMinuteInterval }
    // Unlike the Ref holders, this state survives recomposition.
    val showContent = remember { mutableStateOf(true) }
    // When false, no dialog is composed.
    if (showDialog) {
        Dialog(
            onDismissRequest = onDismissRequest,
            content = {
                TimePickerDialogContent(
                    selectedHour,
                    selectedMinute,
                    showContent,
                    onDismissRequest,
                    onTimeSelected
                )
            }
        )
    }
}
