/*
 * Passes the time picker's current hour and minute to the callback when a dialog button is
 * clicked, whichever button it was.
 */
package app.ui.state

import android.content.DialogInterface
import android.widget.TimePicker

class TimeSetClickListener(
    val onTimeSet: (Int, Int) -> Unit,
    val timePickerView: TimePicker
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        onTimeSet(timePickerView.hour, timePickerView.minute)
    }
}
