package web

import android.content.DialogInterface

/**
 * Negative button of the leave-page dialog: closes the dialog and stays on the page.
 */
class CancelButtonListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
