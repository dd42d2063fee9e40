/*
 * Dialog button handler for the time picker that closes the fragment without reporting any time to
 * the fragment's listener.
 */
package app.feedback.details

import android.content.DialogInterface
import au.com.calvelix.travel.application.presentation.help.feedback.details.TimePickerDialogFragment

class DismissClickListener(
    private val dialog: TimePickerDialogFragment,
) : DialogInterface.OnClickListener {

    /**
     * The fragment is dismissed whichever button was pressed.
     */
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        dialog.dismiss()
    }
}
