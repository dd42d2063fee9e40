/*
 * Confirm handler for the time picker dialog: reports the chosen hour and minute to the fragment's
 * listener, if any.
 */
package app.feedback.details

import android.content.DialogInterface
import android.widget.TimePicker
import au.com.calvelix.travel.application.presentation.help.feedback.details.TimePickerDialogFragment

class TimePickerConfirmListener(
    private val dialog: TimePickerDialogFragment,
    private val timePicker: TimePicker,
) : DialogInterface.OnClickListener {

    /**
     * The second argument, named width, is not read.
     */
    override fun onClick(dialogInterface: DialogInterface?, width: Int) {
        dialog.listener?.let {
            it.onTimeSet(
                timePicker.hour,
                timePicker.minute,
            )
        }

        // Dismissal happens even when no listener is set.
        dialog.dismiss()
    }
}
