package app.ui.callbacks

import android.content.DialogInterface

/**
 * A dialog button that closes the dialog. [kind] 0 cancels it (cancel listeners run), any other
 * value dismisses it.
 */
class NumberCancelListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 0) dialog.cancel() else dialog.dismiss()
    }
}
