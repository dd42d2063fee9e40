package app.galrinia.dialogs

import android.content.DialogInterface

/**
 * Closes the dialog and does nothing else.
 */
class NeutralClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
