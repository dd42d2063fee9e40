package app.ui.callbacks

import android.content.DialogInterface

/**
 * A dialog button that cancels the dialog.
 */
class CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
