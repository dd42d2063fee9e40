package app.feedback.details

import android.content.DialogInterface
import au.com.calvelix.travel.application.presentation.help.feedback.details.TimePickerDialogFragment

class DismissClickListener(
    private val dialog: TimePickerDialogFragment,
) : DialogInterface.OnClickListener {

    /**
     * The fragment is dismissed whichever button index arrives in p1.
     */
    override fun onClick(dialogInterface: DialogInterface?, p1: Int) {
        dialog.dismiss()
    }
}
