/*
 * Wraps a single TimePickerDialog call in a composable function object, capturing the visibility
 * flag, initial hour and minute, and both callbacks so the dialog can be invoked again with the
 * same arguments.
 */
package app.galretor.timepicker

import androidx.compose.runtime.Composable
import app.picker.MinuteInterval
import app.picker.PassengerCount
import locationpicker.TimeoutCallback

private class TimePickerDialogContentRecomposer(
    private val showDialog: Boolean,
    private val hour: PassengerCount,
    private val minute: MinuteInterval,
    private val onDismiss: TimeoutCallback,
    private val onConfirm: (PassengerCount, MinuteInterval) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TimePickerDialog(showDialog, hour, minute, onDismiss, onConfirm)
    }
}
