/*
 * Dialog button listener that passes the time picker's current hour and minute to the callback
 * when the button is clicked.
 */
package app.ui.callbacks

import android.content.DialogInterface
import android.widget.TimePicker

class TimePickerClickListener(
    private val onTimeSet: (Int, Int) -> Unit,
    private val timePickerView: TimePicker
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        onTimeSet(timePickerView.hour, timePickerView.minute)
    }
}
